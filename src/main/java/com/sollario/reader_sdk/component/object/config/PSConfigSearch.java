package com.sollario.reader_sdk.component.object.config;

/** The "search" section of the config: the search screen's header and footer bars and its look. */
public class PSConfigSearch {
	public PSConfigNavigationBar header = new PSConfigNavigationBar();
	public PSConfigNavigationBar footer;
	public PSConfigGenericViewSettings settings;
}
