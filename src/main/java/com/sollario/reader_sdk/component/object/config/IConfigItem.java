package com.sollario.reader_sdk.component.object.config;

/**
 * An item of a config-driven menu or toolbar.
 */
public interface IConfigItem {

	/** The state the item shows now, or null when it has none. */
	PSConfigItemState getCurrentConfigItemState();

	/** The name of the action the item fires now. */
	String getActionName();
}
