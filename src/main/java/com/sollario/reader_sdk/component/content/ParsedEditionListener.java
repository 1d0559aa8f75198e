/*
 * Finishes a parsed edition. It merges the edition into the stored one when that exists, sets page
 * and edition flags from the request options, and then routes it to template additional content,
 * downloaded additional content, or a direct insert. The final step of each route reports through
 * a listener class created here. A null page list ends the request with a CACHE_ERROR.
 */
package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import java.util.List;

class ParsedEditionListener
  implements IContentManager.IContentListener<PageCollection>
{
  final EditionRequestAddListener owner;
  final PageCollection dbEdition;

  public ParsedEditionListener(EditionRequestAddListener owner, PageCollection dbEdition)
  {
    this.owner = owner;
    this.dbEdition = dbEdition;
  }

  @Override
  public void deliverContent(PageCollection delivered)
  {
    PageCollection collection = delivered;
    // Merge the fetched content into the stored edition, if there is one
    if (this.dbEdition != null)
    {
      this.dbEdition.addContent(delivered);
      collection = this.dbEdition;
    }
    if ((collection instanceof TemplateEdition))
    {
      // checkReaderPages runs only for merged stored editions; freshly parsed ones skip it.
      if (this.dbEdition != null) {
        this.owner.manager.checkReaderPages(collection, "template");
      }
      // Template editions return here, so the bookmark and download flags and the page-type
      // handling below are skipped; TemplateAdditionalContentListener later inserts them under
      // "template".
      this.owner.manager.getEditionAdditionalContent(collection, this.owner.options, new TemplateAdditionalContentListener(this, collection));
      return;
    }
    String pageType = "normal";
    if (this.dbEdition != null) {
      this.owner.manager.checkReaderPages(collection, "normal");
    }
    List<BaseReaderPage> pages = collection.getPages();
    if (pages != null)
    {
      for (BaseReaderPage page : pages) {
        // Each page copies the collection's from-cache flag.
        page.setIsFromCache(collection.isFromCache());
      }
      // A null or empty options.pageType keeps the default "normal".
      if (this.owner.options != null && !TextUtils.isEmpty(this.owner.options.pageType)) {
        pageType = this.owner.options.pageType;
      }
      boolean downloaded = false;
      if (this.owner.options != null)
      {
        if (this.owner.options.bookmarked != null) {
          collection.setIsBookmarked(this.owner.options.bookmarked);
        }
        if (this.owner.options.downloaded != null) {
          collection.setIsDownloaded(this.owner.options.downloaded);
          // downloaded stays false unless the options carry an explicit downloaded value of true.
          downloaded = this.owner.options.downloaded;
        }
      }
      // Downloaded editions fetch their additional content before insertion, except popup
      // editions, which are inserted directly like editions that are not downloaded.
      if ((!pageType.equals("popup")) && (downloaded))
      {
        this.owner.manager.getEditionAdditionalContent(collection, this.owner.options, new DownloadedAdditionalContentListener(this, collection, pageType));
        return;
      }
      this.owner.manager.insertEditionIfNeeded(collection, pages, pageType, new EditionInsertListener(this));
      return;
    }
    // Reached only when the collection has no page list.
    ContentException e = new ContentException(ContentException.Reason.CACHE_ERROR, PSContentManager.getLogTag());
    this.owner.manager.notifyContentListeners(this.owner.editionGuid, e, null);
  }
  
  @Override
  public void failed(ContentException e)
  {
    // A failure is forwarded only when the request has a content listener.
    if (this.owner.contentListener != null)
    {
      EditionRequestAddListener outer = this.owner;
      outer.manager.notifyContentListeners(outer.editionGuid, e, null);
    }
  }
}
