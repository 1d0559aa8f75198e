package com.sollario.reader_sdk.component.object.config;

/**
 * The reader's view settings: whether pages are shown broadsheet (fit to width) and whether
 * adverts are shown; null where the config does not say.
 */
public class PSConfigGenericReaderSettings extends PSConfigGenericViewSettings {
	public Boolean broadsheet;
	public Boolean advert;
}
