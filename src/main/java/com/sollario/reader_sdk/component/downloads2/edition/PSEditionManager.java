package com.sollario.reader_sdk.component.downloads2.edition;

/**
 * The reader's edition downloads.
 */
public class PSEditionManager {

	/** Where an edition download stands. */
	public enum PSDownloadState {
		QUEUED,
		DOWNLOADING,
		COMPLETED,
		FAILED
	}
}
