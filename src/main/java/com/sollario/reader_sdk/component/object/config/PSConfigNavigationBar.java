package com.sollario.reader_sdk.component.object.config;

/** A navigation bar of the config, with its items. */
public class PSConfigNavigationBar implements IConfigNavigationBar {

	public PSConfigNavigationBarItems items = new PSConfigNavigationBarItems();

	@Override
	public PSConfigNavigationBarItems getItems() {
		return items;
	}
}
