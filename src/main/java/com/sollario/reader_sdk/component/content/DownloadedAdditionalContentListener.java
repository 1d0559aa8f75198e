/*
 * Handles the additional content fetched for an edition whose options marked it as downloaded. For
 * a ReaderEdition the delivered pages become its articles, and then the edition is passed to
 * insertEditionIfNeeded with an AdditionalContentInsertListener. A failure to fetch goes straight
 * to the edition's content listeners.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

class DownloadedAdditionalContentListener
  implements IContentManager.IContentListListener<List<? extends BaseReaderPage>>
{
  final ParsedEditionListener parent;
  final PageCollection edition;
  final String pageType;

  public DownloadedAdditionalContentListener(ParsedEditionListener parent, PageCollection edition, String pageType)
  {
    this.parent = parent;
    this.edition = edition;
    this.pageType = pageType;
  }

  @Override
  public void deliverContent(List<? extends BaseReaderPage> list)
  {
    // Only a ReaderEdition takes an article group, so other collection types go straight to
    // insertion with their pages unchanged.
    if ((this.edition instanceof ReaderEdition)) {
      ((ReaderEdition)this.edition).setArticles(new PageGroups(list));
    }
    // When ParsedEditionListener builds this listener, pageType is the type that listener resolved
    // and is never "popup", because popup editions are inserted directly there.
    this.parent.owner.manager.insertEditionIfNeeded(this.edition, this.edition.getPages(), this.pageType, new AdditionalContentInsertListener(this));
  }
  
  @Override
  public void failed(ContentException e)
  {
    EditionRequestAddListener outer = this.parent.owner;
    outer.manager.notifyContentListeners(outer.editionGuid, e, null);
  }
}
