package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

/**
 * Listener for the insert that follows additional content. Success needs no action; only a failure
 * is forwarded to the edition guid's listeners.
 */
class PSContentManager$24$1$2$1
  implements IContentManager.IContentListener<PageCollection>
{
  final PSContentManager$24$1$2 parent;

  public PSContentManager$24$1$2$1(PSContentManager$24$1$2 parent)
  {
    this.parent = parent;
  }

  @Override
  public void deliverContent(PageCollection collection) {}
  
  @Override
  public void failed(ContentException e)
  {
    PSContentManager$24 outer = this.parent.parent.owner;
    outer.manager.notifyContentListeners(outer.editionGuid, e, null);
  }
}
