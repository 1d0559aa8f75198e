package com.sollario.reader_sdk.component.action;

import com.sollario.reader_sdk.component.object.config.PSConfigAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Something that happened in, or is asked of, the reader: a name, the origin that sent it and its
 * parameters. Actions are sent to observers through the action manager.
 */
public class Action {

	/**
	 * Action names. configName is the name the config uses for the action; trackingKey is the event
	 * name given to tracking.
	 */
	public enum ActionName {
		ACCESS_CHECK_CONTENT_FAILED("accessCheckContentFailed"),
		ACCESS_CHECK_USER("accessCheckUser"),
		ADD_BOOKMARK("addBookmark"),
		ARTICLE_SELECTED("articleSelected"),
		BLOCK_FURTHER_ACTIONS("blockFurtherActions"),
		BLOCK_READER_TOUCH("blockReaderTouch"),
		BOOKMARK_ADDED("bookmarkAdded"),
		BOOKMARK_REMOVED("bookmarkRemoved"),
		CLOSE_VIEW("closeView"),
		CUSTOM_ACTION("customAction"),
		DOWNLOAD_EDITION_STARTED("downloadEditionStarted"),
		EDITION_LOADED("editionLoaded"),
		FONT_ADJUSTER("fontAdjuster"),
		NOT_SUPPORTED("notSupported"),
		OPEN_CUSTOM_MENU("openCustomMenu"),
		OPEN_CUSTOM_VIEW("openCustomView"),
		OPEN_EMAIL("openEmail"),
		OPEN_POPUP("openPopup"),
		OPEN_URI("openUri"),
		PAGEBROWSER_VISBILITY_CHANGED("pageBrowserVisibilityChanged"),
		PAGE_VIEWED("pageViewed"),
		PRINT_PAGE("printPage"),
		REGISTER_ACCOUNT("registerAccount"),
		REMOVE_BOOKMARK("removeBookmark"),
		RESTART("restart"),
		SHARE_PAGE("sharePage"),
		TOGGLE_FIT_TO_WIDTH("toggleFitToWidth"),
		TOGGLE_PAGE_MODE("togglePageMode"),
		TOGGLE_TTS_DIALOG("toggleTtsDialog"),
		TOOLBAR_CHANGED("toolbarChanged"),
		UPDATED_FIT_TO_WIDTH("updatedFitToWidth"),
		UPDATE_SETTING("updateSetting");

		public final String configName;
		public final String trackingKey;

		ActionName(String configName) {
			this.configName = configName;
			this.trackingKey = configName;
		}

		/**
		 * The action with the given config name, or null for a name no action has.
		 */
		public static ActionName fromConfigName(String configName) {
			if (configName == null) return null;
			for (ActionName name : values()) {
				if (name.configName.equals(configName)) return name;
			}
			return null;
		}
	}

	/**
	 * Parameter keys. A config action's args use these names as keys.
	 */
	public enum ActionParam {
		APPLICATION_GUID,
		CONTENT,
		CUSTOM_ACTION_NAME,
		CUSTOM_VIEW,
		DATE,
		DURATION,
		EDITION,
		EDITION_GUID,
		EMAIL,
		EVENT_NAME,
		FAILED_ACCESS_REASON,
		FIT_TO_WIDTH,
		FLAG,
		FONT_SIZE,
		FORCE_NOTIFY,
		MEDIA_OBJECT,
		MEDIA_PROGRESS,
		PAGE,
		PAGE_GUID,
		PAGE_INDEX,
		POPUP_ID,
		PUBLISHED_DATE,
		RETURN_LISTENER,
		STATE,
		TITLE,
		URI,
		VALUE,
		VISIBILITY;

		public final String trackingKey = name().toLowerCase();
	}

	private ActionName name;
	private String origin;
	private HashMap<ActionParam, Object> params = new HashMap<>();
	private boolean forceNotify;

	public Action() {
	}

	public Action(ActionName name, String origin) {
		this.name = name;
		this.origin = origin;
	}

	/**
	 * An action built from a config action. The name is looked up by config name; a name no
	 * ActionName has gives CUSTOM_ACTION with the name as CUSTOM_ACTION_NAME (unless the args give
	 * one). Args whose key is an ActionParam become params, others are dropped; a true FORCE_NOTIFY
	 * arg also forces the notification.
	 */
	public Action(PSConfigAction configAction) {
		if (configAction == null) return;
		name = ActionName.fromConfigName(configAction.name);
		if (name == null && configAction.name != null) {
			name = ActionName.CUSTOM_ACTION;
			params.put(ActionParam.CUSTOM_ACTION_NAME, configAction.name);
		}
		if (configAction.args != null) {
			for (Map.Entry<String, Object> arg : configAction.args.entrySet()) {
				ActionParam param = paramFor(arg.getKey());
				if (param != null) params.put(param, arg.getValue());
			}
		}
		if (Boolean.TRUE.equals(params.get(ActionParam.FORCE_NOTIFY))) forceNotify = true;
	}

	private static ActionParam paramFor(String key) {
		if (key == null) return null;
		try {
			return ActionParam.valueOf(key);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public ActionName getName() {
		return name;
	}

	public void setName(ActionName name) {
		this.name = name;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public HashMap<ActionParam, Object> getParams() {
		return params;
	}

	public void setParams(HashMap<ActionParam, Object> params) {
		this.params = params != null ? params : new HashMap<>();
	}

	public void addParam(ActionParam param, Object value) {
		params.put(param, value);
	}

	public Object getParam(ActionParam param) {
		return params.get(param);
	}

	public boolean isForceNotify() {
		return forceNotify;
	}

	public void setForceNotify(boolean forceNotify) {
		this.forceNotify = forceNotify;
	}

	@Override
	public String toString() {
		return "Action{" + name + " from " + origin + " " + params + "}";
	}
}
