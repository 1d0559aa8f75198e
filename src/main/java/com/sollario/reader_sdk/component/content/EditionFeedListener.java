/*
 * Turns a fetched edition feed into a PageCollection and passes it to the next listener, which is
 * a ParsedEditionListener when EditionRequestAddListener builds the chain. Template page types are
 * parsed with the parser manager's template edition parser, configured through a Bundle of
 * publication and feed details. Every other type uses a ReaderEditionParser built on the feed.
 * Parse and delivery errors go to the manager's onError together with the request's content
 * listener.
 */
package com.sollario.reader_sdk.component.content;

import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.content.ReaderEditionParser;

class EditionFeedListener
  implements IContentManager.IContentListener<Feed>
{
  final EditionRequestAddListener owner;
  final IContentManager.IContentListener editionListener;

  public EditionFeedListener(EditionRequestAddListener owner, IContentManager.IContentListener editionListener)
  {
    this.owner = owner;
    this.editionListener = editionListener;
  }

  @Override
  public void deliverContent(Feed feed)
  {
    try
    {
      // Stamps the feed with the requested edition id before parsing, so the parsed collection is
      // tied to that id.
      feed.setId(this.owner.editionGuid);
      PageCollection collection;
      if ("template".equalsIgnoreCase(this.owner.options.pageType))
      {
        BasicParser<TemplateEdition> templateParser = this.owner.manager.mReaderManager.getParserManager().getTemplateEditionParser();
        Bundle extras = new Bundle();
        extras.putString("pub_guid", this.owner.options.uniqueId);
        extras.putString("filename", feed.getFileName());
        extras.putString("content_dir", feed.getContentDir());
        extras.putString("feed_url", feed.getUrl());
        templateParser.setExtras(extras);
        collection = PSContentManager.getParseHelper(this.owner.manager).parse(templateParser, feed.getContent(), null);
      }
      else
      {
        ReaderEditionParser editionParser = new ReaderEditionParser(feed);
        // Pages are parsed only when a page type was requested, so a null or empty pageType parses
        // the edition without its pages.
        editionParser.setParsePages(!TextUtils.isEmpty(this.owner.options.pageType));
        collection = PSContentManager.getParseHelper(this.owner.manager).parse(editionParser, feed.getContent(), null);
      }
      // Delivery happens inside the try, so an exception thrown further down the chain also ends
      // in the catch below.
      this.editionListener.deliverContent(collection);
    }
    catch (Throwable e)
    {
      this.owner.manager.onError(feed, e, this.owner.contentListener);
    }
  }
  
  @Override
  public void failed(ContentException e)
  {
    try
    {
      // The failure is forwarded. If forwarding itself throws, onError receives a null feed
      // because none was fetched.
      this.editionListener.failed(e);
    }
    catch (Throwable t)
    {
      this.owner.manager.onError(null, t, this.owner.contentListener);
    }
  }
}
