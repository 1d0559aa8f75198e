/*
 * Starts loading an edition once the manager reports whether its request was registered; a false
 * result means a request for the same edition is already running, so only a debug line is logged.
 * For a new request it adjusts the options, looks up a stored edition, chooses the feed URI, and
 * builds the ParsedEditionListener and EditionFeedListener chain. The cache strategy then decides
 * whether to fetch the feed, answer from the stored edition, or first read stored pages through
 * StoredPageListListener.
 */
package com.sollario.reader_sdk.component.content;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.utilities.NetworkUtils;

class EditionRequestAddListener implements IContentManager.IAddListener
{
  final PSContentManager manager;
  final ContentOptions options;
  final String editionGuid;
  final IContentManager.IContentListener contentListener;

  public EditionRequestAddListener(PSContentManager manager, ContentOptions options, String editionGuid,
      IContentManager.IContentListener contentListener)
  {
    this.manager = manager;
    this.options = options;
    this.editionGuid = editionGuid;
    this.contentListener = contentListener;
  }

  @Override
  public void deliverResult(boolean added)
  {
    if (added)
    {
      // The timeout is raised to at least 10000; for example 3000 becomes 10000, while 15000 stays
      // as it is.
      if (this.options.timeout < 10000) {
        this.options.timeout = 10000;
      }
      this.options.httpRequestMethod = 0;
      PageCollection edition = PSContentManager.getEditionStore(this.manager, this.options.pageType).getEdition(this.editionGuid);
      // A lastModified supplied by the caller is kept; only 0 is replaced by the stored edition's
      // value.
      if ((this.options.lastModified == 0L) && (edition != null)) {
        this.options.lastModified = edition.getLastModified();
      }
      // Feed URI: additional URL, stored edition URL, or the matching endpoint
      Uri uri;
      if ((this.options != null) && (!TextUtils.isEmpty(this.options.additionalUrl)))
      {
        uri = Uri.parse(this.options.additionalUrl);
      }
      else if ((edition != null) && (!TextUtils.isEmpty(edition.getUrl())))
      {
        uri = Uri.parse(edition.getUrl());
      }
      else if ("template".equalsIgnoreCase(this.options.pageType))
      {
        uri = PSContentManager.getEndpoints(this.manager).getTemplateEditionEndpoint(this.editionGuid, 2);
      }
      else
      {
        // By this point, options.lastModified already holds the stored edition's timestamp
        // whenever the caller gave none.
        uri = PSContentManager.getEndpoints(this.manager).getEditionEndpoint(this.editionGuid,
            (this.options.lastModified == 0L) && (edition != null) && (edition.getLastModified() != 0L)
            ? edition.getLastModified() : this.options.lastModified);
      }
      ParsedEditionListener editionListener = new ParsedEditionListener(this, edition);
      EditionFeedListener feedListener = new EditionFeedListener(this, editionListener);
      // "network_only" always fetches the feed and ignores any stored edition.
      if ("network_only".equals(this.options.cacheStrategy))
      {
        this.manager.getFeed(uri.toString(), this.options, feedListener);
        return;
      }
      // "prefer_network" fetches only when a network is available; otherwise it falls through to
      // the stored-edition checks below.
      if (("prefer_network".equals(this.options.cacheStrategy)) && (NetworkUtils.isNetworkAvailable(((BaseManager)this.manager).mApplication)))
      {
        this.manager.getFeed(uri.toString(), this.options, feedListener);
        return;
      }
      // A stored edition that already has content is delivered as it is, with no fetch. The
      // notification is skipped when no content listener was supplied.
      if ((edition != null) && (edition.hasContent()))
      {
        if (this.contentListener != null) {
          this.manager.notifyContentListeners(this.editionGuid, edition, null);
        }
        return;
      }
      // A stored edition with a full path but no content has its pages read first, and
      // StoredPageListListener falls back to this URI when they are missing or incomplete.
      if ((edition != null) && (!TextUtils.isEmpty(edition.getFullPath())))
      {
        this.manager.getPageList(this.editionGuid, this.options, new StoredPageListListener(this, edition, editionListener, uri, feedListener));
        return;
      }
      // No stored edition is usable, so the feed is fetched.
      this.manager.getFeed(uri.toString(), this.options, feedListener);
      return;
    }
    Log.d(PSContentManager.getLogTag(), "getEdition: dupllicate request for " + this.editionGuid);
  }
}
