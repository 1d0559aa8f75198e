package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses an edition feed into a ReaderEdition:
 * {"id", "name", "date", "publicationId", "publicationName", "lastModified", "pageCount",
 * "popupListUrl", "pages": [{"id", "pageNum", "name", "url", "thumbnailUrl"}]}.
 * The edition keeps the feed's URL, file and content dir, and whether the feed came from the
 * cache. Pages are read only when asked for; the page count is at least the number of pages.
 */
public class ReaderEditionParser extends BasicParser<ReaderEdition> {

	private final Feed mFeed;
	private boolean mParsePages;

	public ReaderEditionParser(Feed feed) {
		mFeed = feed;
	}

	public void setParsePages(boolean parsePages) {
		mParsePages = parsePages;
	}

	@Override
	public Object parse(Object input, int position) {
		super.parse(input, position);
		if (mRootJson == null) return null;
		ReaderEdition edition = new ReaderEdition();
		EditionFeedPages.readEdition(mRootJson, edition, mFeed.getId());
		edition.setPublicationName(EditionFeedPages.emptyToNull(mRootJson.optString("publicationName")));
		edition.setPopupListUrl(EditionFeedPages.resolve(mFeed.getUrl(), mRootJson.optString("popupListUrl")));
		edition.setUrl(mFeed.getUrl());
		edition.setFileName(mFeed.getFileName());
		edition.setContentDir(mFeed.getContentDir());
		edition.setIsFromCache(mFeed.isFromCache());
		JSONArray pagesNode = mRootJson.optJSONArray("pages");
		if (mParsePages && pagesNode != null) {
			List<BaseReaderPage> pages = new ArrayList<>();
			int pageTotal = 0;
			for (int i = 0; i < pagesNode.length(); i++) {
				if (pagesNode.optJSONObject(i) != null) pageTotal++;
			}
			edition.setPageCount(Math.max(edition.getPageCount(), pageTotal));
			for (int i = 0; i < pagesNode.length(); i++) {
				JSONObject pageNode = pagesNode.optJSONObject(i);
				if (pageNode == null) continue;
				ReaderPage page = new ReaderPage();
				EditionFeedPages.readPage(pageNode, page, edition, mFeed.getUrl());
				page.setThumbnailUrl(EditionFeedPages.resolve(mFeed.getUrl(), pageNode.optString("thumbnailUrl")));
				pages.add(page);
			}
			edition.setPages(pages);
			edition.setPageCount(Math.max(edition.getPageCount(), pages.size()));
		}
		mResult = edition;
		return edition;
	}
}
