/*
 * Turns one item state object into a PSConfigItemState, reading each key separately so that a
 * missing key leaves a default instead of failing. The state is stored in mResult as well as
 * returned, so getResult gives the same object; input that BasicParser cannot read as a JSON
 * object gives null.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.utilities.ColourUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Parses one item state:
 * {"text", "iconUrl", "color", "tintColor", "backgroundcolor", "enabled" (default true),
 * "custom" (default false), "action": {"name", "args": {...}}}.
 */
public class ConfigItemStateParser extends BasicParser<PSConfigItemState> {

	@Override
	public Object parse(Object input, int position) {
		super.parse(input, position);
		if (mRootJson == null) return null;
		PSConfigItemState state = new PSConfigItemState();
		// optString gives "" for a missing key, so emptyToNull turns both a missing and an empty
		// text into null.
		state.label = emptyToNull(mRootJson.optString("text"));
		state.url = emptyToNull(mRootJson.optString("iconUrl"));
		state.textColor = ColourUtils.parseColour(mRootJson.optString("color"));
		state.tintColor = ColourUtils.parseColour(mRootJson.optString("tintColor"));
		state.backgroundColor = ColourUtils.parseColour(mRootJson.optString("backgroundcolor"));
		// With no "enabled" key the state is enabled; for example {"text":"A"} gives enabled true
		// and isCustom false.
		state.enabled = mRootJson.optBoolean("enabled", true);
		state.isCustom = mRootJson.optBoolean("custom", false);
		JSONObject actionNode = mRootJson.optJSONObject("action");
		if (actionNode != null) {
			PSConfigAction action = new PSConfigAction();
			// An action object without "name" is still kept, with a null name.
			action.name = emptyToNull(actionNode.optString("name"));
			JSONObject argsNode = actionNode.optJSONObject("args");
			if (argsNode != null) {
				action.args = new HashMap<>();
				Iterator<String> keys = argsNode.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Values are stored as org.json holds them (String, Number, Boolean,
					// JSONObject, JSONArray or JSONObject.NULL), without conversion.
					action.args.put(key, argsNode.opt(key));
				}
			}
			state.action = action;
		}
		mResult = state;
		return state;
	}

	private static String emptyToNull(String value) {
		return TextUtils.isEmpty(value) ? null : value;
	}
}
