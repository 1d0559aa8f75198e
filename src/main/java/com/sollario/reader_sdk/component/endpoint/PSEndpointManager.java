package com.sollario.reader_sdk.component.endpoint;

import android.net.Uri;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.IReaderManager;

/**
 * Builds the URLs of the reader's content server, whose base is the ps_content_server_url
 * setting.
 */
public class PSEndpointManager {

	private final IReaderManager mReaderManager;

	public PSEndpointManager(IReaderManager readerManager) {
		mReaderManager = readerManager;
	}

	public Uri getBaseUri() {
		return Uri.parse(mReaderManager.getApplicationContext().getString(R.string.ps_content_server_url));
	}

	/** An edition's feed: base/editions/&lt;guid&gt;/feed.json?lastModified=&lt;lastModified&gt;. */
	public Uri getEditionEndpoint(String editionGuid, long lastModified) {
		return getBaseUri().buildUpon().appendPath("editions").appendPath(editionGuid).appendPath("feed.json")
				.appendQueryParameter("lastModified", String.valueOf(lastModified)).build();
	}

	/** A template edition's feed in a feed format version: base/template/v&lt;version&gt;/editions/&lt;guid&gt;/feed.json. */
	public Uri getTemplateEditionEndpoint(String editionGuid, int version) {
		return getBaseUri().buildUpon().appendPath("template").appendPath("v" + version).appendPath("editions")
				.appendPath(editionGuid).appendPath("feed.json").build();
	}

	/**
	 * A publication's editions, newest first: base/publications/&lt;guid&gt;/editions.json, with the
	 * month asked for (date, "MM-yyyy") and the most to list (count), when given.
	 */
	public Uri getPublicationEndpoint(String publicationGuid, String date, int count) {
		Uri.Builder builder = getBaseUri().buildUpon().appendPath("publications").appendPath(publicationGuid)
				.appendPath("editions.json");
		if (date != null && !date.isEmpty()) builder.appendQueryParameter("date", date);
		if (count > 0) builder.appendQueryParameter("count", String.valueOf(count));
		return builder.build();
	}

	/** A search of an edition's pages: base/editions/&lt;guid&gt;/search.json?q=&lt;query&gt;. */
	public Uri getSearchEndpoint(String editionGuid, String query) {
		return getBaseUri().buildUpon().appendPath("editions").appendPath(editionGuid).appendPath("search.json")
				.appendQueryParameter("q", query).build();
	}

	/** A page image: base/pages/&lt;pageId&gt;.jpg?lastModified=&lt;lastModified&gt;. */
	public Uri getPageJpgEndpoint(String pageId, long lastModified) {
		return getBaseUri().buildUpon().appendPath("pages").appendPath(pageId + ".jpg")
				.appendQueryParameter("lastModified", String.valueOf(lastModified)).build();
	}

	/** An edition's page thumbnail by page number: base/editions/&lt;guid&gt;/thumbnails/&lt;pnum&gt;.jpg. */
	public Uri getImageByPnumEndpoint(String editionGuid, String pageNum, String logTag, long lastModified) {
		return getBaseUri().buildUpon().appendPath("editions").appendPath(editionGuid).appendPath("thumbnails")
				.appendPath(pageNum + ".jpg").appendQueryParameter("lastModified", String.valueOf(lastModified)).build();
	}

	/**
	 * An edition's image, scaled to the width and height asked for (each optional): its page
	 * thumbnail by page number, the first page (the cover) when none is given.
	 */
	public Uri getImageEndpoint(String editionGuid, String pageNum, String height, String width, long lastModified) {
		Uri.Builder builder = getImageByPnumEndpoint(editionGuid, pageNum != null ? pageNum : "1", null, lastModified).buildUpon();
		if (width != null) builder.appendQueryParameter("width", width);
		if (height != null) builder.appendQueryParameter("height", height);
		return builder.build();
	}
}
