/*
 * Completion listener for directly inserting a parsed, non-template edition. Success needs no
 * action here, and an insertion failure is reported to the edition's content listeners through the
 * originating request's manager and edition id.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

class EditionInsertListener
  implements IContentManager.IContentListener<PageCollection>
{
  final ParsedEditionListener parent;

  public EditionInsertListener(ParsedEditionListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void deliverContent(PageCollection collection) {}
  
  @Override
  public void failed(ContentException e)
  {
    EditionRequestAddListener outer = this.parent.owner;
    outer.manager.notifyContentListeners(outer.editionGuid, e, null);
  }
}
