package com.sollario.reader_sdk.component.parser.content;

import android.net.Uri;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import org.json.JSONObject;

/**
 * What the edition feeds share: the edition's own fields and each page's fields. A URL given as a
 * path ("/pages/p1.jpg") is taken relative to the server the feed came from.
 */
public final class EditionFeedPages {

	private EditionFeedPages() {
	}

	/** id (else the fallback id), name, date, publicationId, lastModified and pageCount. */
	public static void readEdition(JSONObject node, PageCollection edition, String fallbackId) {
		String id = node.optString("id");
		edition.setId(TextUtils.isEmpty(id) ? fallbackId : id);
		edition.setEditionGuid(edition.getId());
		edition.setName(emptyToNull(node.optString("name")));
		edition.setDisplayName(emptyToNull(node.optString("name")));
		edition.setDate(emptyToNull(node.optString("date")));
		edition.setPublicationId(emptyToNull(node.optString("publicationId")));
		edition.setLastModified(node.optLong("lastModified"));
		edition.setPageCount(node.optInt("pageCount"));
	}

	/** id, pageNum, name, url and the edition it belongs to. */
	public static void readPage(JSONObject node, BaseReaderPage page, PageCollection edition, String feedUrl) {
		page.setId(node.optString("id"));
		page.setKey(page.getId());
		page.setPageNum(node.optInt("pageNum"));
		page.setName(emptyToNull(node.optString("name")));
		page.setDisplayName(page.getName());
		page.setUrl(resolve(feedUrl, node.optString("url")));
		page.setEditionGuid(edition.getId());
		page.setPubGuid(edition.getPublicationId());
		page.setPageCount(edition.getPageCount());
		page.setLastModified(edition.getLastModified());
	}

	public static String resolve(String feedUrl, String url) {
		if (TextUtils.isEmpty(url)) return null;
		if (!url.startsWith("/") || TextUtils.isEmpty(feedUrl)) return url;
		Uri feed = Uri.parse(feedUrl);
		return feed.getScheme() + "://" + feed.getEncodedAuthority() + url;
	}

	public static String emptyToNull(String value) {
		return TextUtils.isEmpty(value) ? null : value;
	}
}
