package com.sollario.reader_sdk.component.object.config;

/**
 * The "reader" section of the config.
 */
public class PSConfigReader {
	public boolean showEditionDownloadOnRead;
	public PSConfigGenericReaderSettings settings;
}
