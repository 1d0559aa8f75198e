package com.sollario.reader_sdk.component.object.config;

/**
 * The reader's view settings: whether pages are shown broadsheet (fit to width), whether adverts
 * are shown and whether two pages are shown side by side on launch (dpsOnLaunch); null where the
 * config does not say. navbarOverlayMode: the navigation bar is drawn over the pages.
 */
public class PSConfigGenericReaderSettings extends PSConfigGenericViewSettings {
	public Boolean broadsheet;
	public Boolean advert;
	public Boolean dpsOnLaunch;
	public boolean navbarOverlayMode;
}
