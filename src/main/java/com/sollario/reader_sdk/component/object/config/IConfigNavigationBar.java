package com.sollario.reader_sdk.component.object.config;

/**
 * A config-driven navigation bar (a reader screen's header or footer).
 */
public interface IConfigNavigationBar {

	/** Its items, or null when it has none. */
	PSConfigNavigationBarItems getItems();
}
