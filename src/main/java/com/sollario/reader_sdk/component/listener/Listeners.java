package com.sollario.reader_sdk.component.listener;

/** The reader's small callbacks. */
public class Listeners {

	/** Told whether something succeeded. */
	public interface SimpleResult {
		void result(boolean success);
	}
}
