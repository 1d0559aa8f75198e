package com.sollario.reader_sdk.component.listener;

/** The reader's small callbacks. */
public class Listeners {

	/** Told the outcome of something: whether it succeeded (a Boolean), or its value. */
	public interface SimpleResult {
		void result(Object result);
	}
}
