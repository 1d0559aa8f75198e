/*
 * Receives the result of inserting an edition after its downloaded additional content arrived.
 * Success needs no action here, while an insertion failure is reported to the edition's content
 * listeners through the manager, reached via DownloadedAdditionalContentListener and
 * ParsedEditionListener.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

class AdditionalContentInsertListener
  implements IContentManager.IContentListener<PageCollection>
{
  final DownloadedAdditionalContentListener parent;

  public AdditionalContentInsertListener(DownloadedAdditionalContentListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void deliverContent(PageCollection collection) {}
  
  @Override
  public void failed(ContentException e)
  {
    EditionRequestAddListener outer = this.parent.parent.owner;
    outer.manager.notifyContentListeners(outer.editionGuid, e, null);
  }
}
