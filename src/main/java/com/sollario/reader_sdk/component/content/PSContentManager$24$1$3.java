package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

/**
 * Listener for the direct insert of an edition. Success needs no action; only a failure is
 * reported to the edition guid's listeners.
 */
class PSContentManager$24$1$3
  implements IContentManager.IContentListener<PageCollection>
{
  final PSContentManager$24$1 parent;

  public PSContentManager$24$1$3(PSContentManager$24$1 parent)
  {
    this.parent = parent;
  }

  @Override
  public void deliverContent(PageCollection collection) {}
  
  @Override
  public void failed(ContentException e)
  {
    PSContentManager$24 outer = this.parent.owner;
    outer.manager.notifyContentListeners(outer.editionGuid, e, null);
  }
}
