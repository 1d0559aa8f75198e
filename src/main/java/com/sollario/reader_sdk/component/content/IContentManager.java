package com.sollario.reader_sdk.component.content;

import com.sollario.utilities.Listeners;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;

import java.util.List;

/**
 * Loads the reader's content (config, edition feeds, editions) from the content server, its cache
 * and the content database.
 */
public interface IContentManager {

	/** Told whether a request was registered (false: the same request is already running). */
	interface IAddListener {
		void deliverResult(boolean added);
	}

	/** Gets one piece of content, or the reason it could not be had. */
	interface IContentListener<T> {
		void deliverContent(T content);

		void failed(ContentException e);
	}

	/** Gets a list of content, or the reason it could not be had. */
	interface IContentListListener<T> {
		void deliverContent(T content);

		void failed(ContentException e);
	}

	/**
	 * An IContentListener that is also told the progress (0 to 100) and download state of the
	 * content with the id.
	 */
	interface IContentProgressListener<T> extends IContentListener<T> {
		void progressUpdate(String id, int progress, PSEditionManager.PSDownloadState state);
	}

	/**
	 * Loads an edition (options.pageType "normal", "popup", "advert" or "template"). The listener
	 * is told once, on the main thread; a second request for the same edition while one runs is
	 * answered with the first one's result.
	 */
	void getEdition(String editionGuid, ContentOptions options, IContentListener<? super PageCollection> listener);

	/** Loads an edition with its normal pages; see getEdition(String, ContentOptions, ...). */
	void getEdition(String editionGuid, IContentListener<? super PageCollection> listener);

	/**
	 * Stores an edition with its pages (under its page type, else "normal"); the listener (if any)
	 * is told the edition or the failure on the main thread.
	 */
	void insertEdition(PageCollection edition, IContentListener<? super PageCollection> listener);

	/**
	 * Reads a stored page by id (of the given edition, when one is given); the listener is told the
	 * page, or null when none is stored, on the main thread.
	 */
	void getPageFromDb(String editionGuid, String pageGuid, IContentListener<? super BaseReaderPage> listener);

	/**
	 * Fetches a feed by URL. The listener is told on the content manager's worker thread.
	 */
	void getFeed(String url, ContentOptions options, IContentListener<Feed> listener);

	/**
	 * Loads and parses the config file of that name from the content server; the listener is told
	 * on the main thread.
	 */
	void getConfig(String name, IContentListener<? super PSConfig> listener);

	/**
	 * Loads the editions of the publication options.uniqueId (for the month options.date,
	 * "MM-yyyy", and at most options.count, when given) from the content server; the listener is
	 * told on the main thread.
	 */
	void getPublication(ContentOptions options, IContentListener<? super ReaderPublication> listener);

	/**
	 * Reads the stored editions with the given guids (their details, without pages); the listener
	 * is told on the main thread.
	 */
	void getEditionListFromDb(List<String> editionGuids, IContentListListener<? super List<PageCollection>> listener);

	/**
	 * Reads the stored editions, only the downloaded ones when asked (details, without pages); the
	 * listener is told on the main thread.
	 */
	void getEditionListFromDb(boolean downloadedOnly, IContentListListener<? super List<PageCollection>> listener);

	/**
	 * Stores the edition's details over the stored ones; the listener (if any) is told the edition
	 * or the failure on the main thread.
	 */
	void updateEdition(PageCollection edition, IContentListener<? super PageCollection> listener);

	/**
	 * Deletes every stored edition of options.pageType ("template", else reader editions) with its
	 * pages; the listener is told the deleted editions, or the failure, on the main thread.
	 */
	void deleteAllEditions(IContentListListener<? super List<PageCollection>> listener, ContentOptions options);

	/**
	 * Deletes the stored reader editions that are not downloaded (the cached ones) with their
	 * pages; the listener is told the deleted editions on the main thread.
	 */
	void deleteCachedEditions(IContentListListener<? super List<PageCollection>> listener);

	/**
	 * Stores the config's resources (its toolbar icons) in the download cache; the listener is told
	 * complete() once all are stored, failed() when any of them could not be.
	 */
	void cacheConfigResources(PSConfig config, Listeners.CompleteFailedListener listener);

	/**
	 * Searches the pages of the edition for the query on the content server; the listener is told
	 * the hits (a page each) on the main thread. preferCache lets an earlier answer to the same
	 * search be used.
	 */
	void getSearchResults(String query, String editionGuid, boolean preferCache,
			IContentListListener<? super List<SearchResult>> listener);

	/** Told the template articles read for a page: the request's page id, page type and unique id, and the articles. */
	interface ITemplateArticlesListener {
		void deliverArticles(String pageGuid, String pageType, String id, List<TemplateArticle> articles);
	}

	/**
	 * Reads the template articles with these guids from the content database, in the order of the
	 * guids; the listener is told on the main thread (with no articles when they cannot be read).
	 */
	void getTemplateArticlesFromDb(List<String> articleGuids, ContentOptions options, ITemplateArticlesListener listener);
}
