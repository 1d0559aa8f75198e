package com.sollario.reader_sdk.component.object.config;

import java.util.HashMap;

/**
 * An action named in the config: an action name (an Action.ActionName configName or a custom
 * name) and its arguments.
 */
public class PSConfigAction {
	public String name;
	public HashMap<String, Object> args;

	public PSConfigAction() {
	}
}
