package com.sollario.reader_sdk.component.object.config;

import com.sollario.configlib.model.Padding;

import java.util.HashMap;

/**
 * One visual state of a toolbar item: its icon, label, colours and the action it fires.
 */
public class PSConfigItemState implements Cloneable {

	public enum ITEM_STATE {
		DEFAULT,
		ACTIVE,
		INACTIVE,
		DELETING
	}

	/** Icon URL or icon resource name. */
	public String url;
	public String label;
	public PSConfigAction action;
	public int backgroundColor;
	public int textColor;
	public int tintColor;
	public boolean enabled = true;
	/** True for a state stored under its own name rather than an ITEM_STATE. */
	public boolean isCustom;
	public Padding padding;

	/**
	 * A copy whose action is a separate PSConfigAction with its own args map, so a clone's action
	 * can be changed without touching the original.
	 */
	@Override
	public PSConfigItemState clone() {
		PSConfigItemState copy;
		try {
			copy = (PSConfigItemState) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
		if (action != null) {
			PSConfigAction actionCopy = new PSConfigAction();
			actionCopy.name = action.name;
			actionCopy.args = action.args != null ? new HashMap<>(action.args) : null;
			copy.action = actionCopy;
		}
		return copy;
	}
}
