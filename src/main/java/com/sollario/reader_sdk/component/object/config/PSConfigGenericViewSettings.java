package com.sollario.reader_sdk.component.object.config;

/**
 * Display settings of a config-driven view: its background colour and whether it is a header.
 */
public class PSConfigGenericViewSettings {
	private int backgroundColor;
	private boolean header;

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}
}
