/*
 * Handles the pages read back for a stored edition that has a full path but no content. When pages
 * arrive and the stored edition is complete, they replace its page list and go straight to
 * ParsedEditionListener. Otherwise it reuses a Feed cached under the feed URI or fetches the feed.
 * A failed read also falls back to fetching.
 */
package com.sollario.reader_sdk.component.content;

import android.net.Uri;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

class StoredPageListListener
  implements IContentManager.IContentListListener<List<? extends BaseReaderPage>>
{
  final EditionRequestAddListener owner;
  final PageCollection dbEdition;
  final IContentManager.IContentListener editionListener;
  final Uri uri;
  final IContentManager.IContentListener feedListener;

  public StoredPageListListener(EditionRequestAddListener owner, PageCollection dbEdition,
      IContentManager.IContentListener editionListener, Uri uri, IContentManager.IContentListener feedListener)
  {
    this.owner = owner;
    this.dbEdition = dbEdition;
    this.editionListener = editionListener;
    this.uri = uri;
    this.feedListener = feedListener;
  }

  @Override
  public void deliverContent(List<? extends BaseReaderPage> list)
  {
    // A null or empty list counts as having no stored pages.
    if ((list != null) && (list.size() > 0))
    {
      if ((this.dbEdition instanceof ReaderEdition)) {
        // For popup requests on a ReaderEdition, the stored pages also become its articles. This
        // runs before the completeness check, so it applies even when the feed is fetched
        // afterwards.
        if ((this.owner.options != null) && ("popup".equalsIgnoreCase(this.owner.options.pageType))) {
          ((ReaderEdition)this.dbEdition).setArticles(new PageGroups(list));
        }
      }
      // Use the stored pages only when the stored edition is complete
      if ((this.dbEdition.getPages() != null) && (this.dbEdition.getPageCount() == this.dbEdition.getPages().size()))
      {
        // Completeness is judged on the old page list before it is replaced; for example, a page
        // count of 12 with 12 stored pages passes, while 12 with 8 fetches the feed.
        this.dbEdition.setPages(list);
        this.editionListener.deliverContent(this.dbEdition);
        return;
      }
      this.owner.manager.getFeed(this.uri.toString(), this.owner.options, this.feedListener);
      return;
    }
    // The content cache is keyed by the feed URI string. Only a Feed entry is reused, and it is
    // parsed through EditionFeedListener like a fetched feed.
    IContent content = PSContentManager.getContentCache(this.owner.manager).get(this.uri.toString());
    if ((content != null) && ((content instanceof Feed)))
    {
      this.feedListener.deliverContent((Feed)content);
      return;
    }
    this.owner.manager.getFeed(this.uri.toString(), this.owner.options, this.feedListener);
  }
  
  @Override
  public void failed(ContentException e)
  {
    // A failure to read stored pages is not reported; the feed is fetched instead.
    this.owner.manager.getFeed(this.uri.toString(), this.owner.options, this.feedListener);
  }
}
