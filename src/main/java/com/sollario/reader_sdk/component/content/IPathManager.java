package com.sollario.reader_sdk.component.content;

/**
 * Where the reader keeps content on disk.
 */
public interface IPathManager {

	/**
	 * The directory that keeps an edition of a publication for good (until it is deleted), one per
	 * version (lastModified).
	 */
	String getPersistentDirFor(String publicationGuid, String editionGuid, long lastModified);

	/**
	 * A directory for content that may be cleared at any time (the app's cache).
	 */
	String getTempDirFor(String id, String type);
}
