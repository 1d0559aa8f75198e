/*
 * Turns content identifiers into absolute paths under the app's files and cache directories; the
 * paths are only built, never created on disk.
 */
package com.sollario.reader_sdk.component.content;

import android.content.Context;

import java.io.File;

/**
 * Keeps persistent content under files/reader/&lt;publication&gt;/&lt;edition&gt;_&lt;lastModified&gt; and
 * temporary content under cache/reader/&lt;type&gt;/&lt;id&gt;. Missing guids use "default".
 */
public class PSPathManager implements IPathManager {

	private final Context mContext;

	public PSPathManager(Context context) {
		mContext = context;
	}

	@Override
	public String getPersistentDirFor(String publicationGuid, String editionGuid, long lastModified) {
		// For example, publication "p1", edition "e2" and lastModified 170 give
		// filesDir/reader/p1/e2_170, so each new lastModified value gets its own directory.
		File dir = new File(new File(new File(mContext.getFilesDir(), "reader"), orDefault(publicationGuid)),
				orDefault(editionGuid) + "_" + lastModified);
		return dir.getAbsolutePath();
	}

	@Override
	public String getTempDirFor(String id, String type) {
		File dir = new File(new File(new File(mContext.getCacheDir(), "reader"), orDefault(type)), orDefault(id));
		return dir.getAbsolutePath();
	}

	/**
	 * A null name and an empty name end up in the same directory.
	 */
	private static String orDefault(String name) {
		return name == null || name.isEmpty() ? "default" : name;
	}
}
