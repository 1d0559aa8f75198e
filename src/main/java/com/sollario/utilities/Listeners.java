package com.sollario.utilities;

/**
 * Callbacks shared by the reader's utilities.
 */
public class Listeners {

	/**
	 * Told once whether a task completed or failed.
	 */
	public interface CompleteFailedListener {
		void complete();

		void failed();
	}
}
