/*
 * Builds a TemplateEdition from a template edition feed. It fills the fields shared with other
 * feeds through EditionFeedPages, then reads each page and its articles. Values the feed lacks
 * come from the extras Bundle set before parse. The page count is settled before any page is read
 * because readPage copies it onto every page. Entries that are not objects are skipped without
 * leaving gaps. PSParserManager keeps one of these, built with null rules, as its default template
 * parser.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.template.EditionRules;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.content.EditionFeedPages;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a template edition feed into a TemplateEdition:
 * {"id", "name", "date", "publicationId", "lastModified", "epochPubDate", "pageCount",
 * "pages": [{"id", "pageNum", "name", "url", "contentType", "templateName", "section",
 * "articles": [{"articleGuid", "headline", "shortHeadline", "description", "byline", "sectionName"}]}]},
 * built with the parser's edition rules. The extras give the publication guid ("pub_guid"), the
 * feed's file ("filename"), its content dir ("content_dir") and its address ("feed_url", which
 * page urls starting with "/" are resolved against).
 */
public class TemplateEditionParser extends BasicParser<TemplateEdition> {

	/**
	 * Attached unchanged to every edition this parser builds; it may be null.
	 */
	private final EditionRules mEditionRules;

	public TemplateEditionParser(EditionRules editionRules) {
		mEditionRules = editionRules;
	}

	@Override
	public Object parse(Object input, int position) {
		super.parse(input, position);
		if (mRootJson == null) return null;
		// Without extras, an empty Bundle is used so that every getString below gives null instead
		// of throwing.
		Bundle extras = mExtras != null ? mExtras : new Bundle();
		TemplateEdition edition = new TemplateEdition();
		// With a null fallback, a feed without "id" gives a null edition id and guid, which then
		// reaches each page and article.
		EditionFeedPages.readEdition(mRootJson, edition, null);
		// The feed's own publicationId takes precedence; "pub_guid" is used only when the feed has
		// none.
		if (edition.getPublicationId() == null) edition.setPublicationId(extras.getString("pub_guid"));
		edition.setEpochPubDate(mRootJson.optLong("epochPubDate"));
		edition.setFileName(extras.getString("filename"));
		edition.setContentDir(extras.getString("content_dir"));
		edition.setEditionRules(mEditionRules);
		JSONArray pagesNode = mRootJson.optJSONArray("pages");
		List<BaseReaderPage> pages = new ArrayList<>();
		if (pagesNode != null) {
			// The loop counts only object entries, so the total matches the pages that will be
			// built. For example, pageCount 10 with 12 page objects gives 12 on every page, while
			// 8 objects keep 10.
			int pageTotal = 0;
			for (int i = 0; i < pagesNode.length(); i++) {
				if (pagesNode.optJSONObject(i) != null) pageTotal++;
			}
			edition.setPageCount(Math.max(edition.getPageCount(), pageTotal));
			for (int i = 0; i < pagesNode.length(); i++) {
				JSONObject pageNode = pagesNode.optJSONObject(i);
				if (pageNode == null) continue;
				TemplatePage page = new TemplatePage();
				// When "feed_url" is absent, a url such as "/pages/p1.jpg" is kept as the path.
				EditionFeedPages.readPage(pageNode, page, edition, extras.getString("feed_url"));
				page.setContentType(EditionFeedPages.emptyToNull(pageNode.optString("contentType")));
				page.setTemplateName(EditionFeedPages.emptyToNull(pageNode.optString("templateName")));
				page.setSection(EditionFeedPages.emptyToNull(pageNode.optString("section")));
				// When a page has no "articles" array, its article lists are left as TemplatePage
				// starts them.
				readArticles(pageNode.optJSONArray("articles"), page, edition);
				pages.add(page);
			}
		}
		// With no "pages" array, an empty list (not null) is set and the feed's pageCount stands.
		edition.setPages(pages);
		edition.setPageCount(Math.max(edition.getPageCount(), pages.size()));
		mResult = edition;
		return edition;
	}

	/** The page's articles: their stubs, and the articles themselves (the page's full articles). */
	private static void readArticles(JSONArray articlesNode, TemplatePage page, TemplateEdition edition) {
		if (articlesNode == null) return;
		List<TemplateArticleStub> stubs = new ArrayList<>();
		List<TemplateArticle> articles = new ArrayList<>();
		for (int i = 0; i < articlesNode.length(); i++) {
			JSONObject node = articlesNode.optJSONObject(i);
			if (node == null) continue;
			TemplateArticleStub stub = new TemplateArticleStub();
			// A missing articleGuid becomes "" rather than null, unlike the other article fields.
			stub.setArticleGuid(node.optString("articleGuid"));
			stubs.add(stub);
			TemplateArticle article = new TemplateArticle();
			article.setArticleGuid(stub.getArticleGuid());
			// The edition id, which is null when the feed had none.
			article.setEditionGuid(edition.getId());
			article.setHeadline(EditionFeedPages.emptyToNull(node.optString("headline")));
			article.setShortHeadline(EditionFeedPages.emptyToNull(node.optString("shortHeadline")));
			article.setDescription(EditionFeedPages.emptyToNull(node.optString("description")));
			article.setByline(EditionFeedPages.emptyToNull(node.optString("byline")));
			article.setSectionName(EditionFeedPages.emptyToNull(node.optString("sectionName")));
			articles.add(article);
		}
		// The two lists run in parallel: index i of the stubs matches index i of the full articles
		// because both skip the same entries.
		page.setArticles(stubs);
		page.setFullArticles(articles);
	}
}
