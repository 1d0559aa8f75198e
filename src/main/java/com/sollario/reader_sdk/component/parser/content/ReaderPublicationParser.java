package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a publication's edition list:
 * {"id", "name", "editions": [{"id", "name", "date", "publicationId", "publicationName",
 * "lastModified", "pageCount", "url"}]}. Edition URLs given as paths are taken relative to the
 * server the list came from; editions are not given pages.
 */
public class ReaderPublicationParser extends BasicParser<ReaderPublication> {

	private final Feed mFeed;

	public ReaderPublicationParser(Feed feed) {
		mFeed = feed;
	}

	@Override
	public Object parse(Object input, int position) {
		super.parse(input, position);
		if (mRootJson == null) return null;
		ReaderPublication publication = new ReaderPublication();
		publication.setId(EditionFeedPages.emptyToNull(mRootJson.optString("id")));
		publication.setDisplayName(EditionFeedPages.emptyToNull(mRootJson.optString("name")));
		publication.setUrl(mFeed.getUrl());
		List<ReaderEdition> editions = new ArrayList<>();
		JSONArray editionsNode = mRootJson.optJSONArray("editions");
		if (editionsNode != null) {
			for (int i = 0; i < editionsNode.length(); i++) {
				JSONObject node = editionsNode.optJSONObject(i);
				if (node == null) continue;
				ReaderEdition edition = new ReaderEdition();
				EditionFeedPages.readEdition(node, edition, null);
				edition.setPublicationName(EditionFeedPages.emptyToNull(node.optString("publicationName")));
				edition.setUrl(EditionFeedPages.resolve(mFeed.getUrl(), node.optString("url")));
				editions.add(edition);
			}
		}
		publication.setEditions(editions);
		mResult = publication;
		return publication;
	}
}
