package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

/**
 * Receives the additional content of a downloaded edition whose page type is not popup.
 */
class PSContentManager$24$1$2
  implements IContentManager.IContentListListener<List<? extends BaseReaderPage>>
{
  final PSContentManager$24$1 parent;
  final PageCollection edition;
  final String pageType;

  public PSContentManager$24$1$2(PSContentManager$24$1 parent, PageCollection edition, String pageType)
  {
    this.parent = parent;
    this.edition = edition;
    this.pageType = pageType;
  }

  @Override
  public void deliverContent(List<? extends BaseReaderPage> list)
  {
    // Only a ReaderEdition takes the list, as its articles. Other edition types are inserted
    // unchanged.
    if ((this.edition instanceof ReaderEdition)) {
      ((ReaderEdition)this.edition).setArticles(new PageGroups(list));
    }
    // Inserted with the edition's own pages, not the delivered list, under the page type chosen in
    // the caller.
    this.parent.owner.manager.insertEditionIfNeeded(this.edition, this.edition.getPages(), this.pageType, new PSContentManager$24$1$2$1(this));
  }
  
  @Override
  public void failed(ContentException e)
  {
    PSContentManager$24 outer = this.parent.owner;
    outer.manager.notifyContentListeners(outer.editionGuid, e, null);
  }
}
