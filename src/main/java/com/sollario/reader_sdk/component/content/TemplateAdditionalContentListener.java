/*
 * Completes a template edition after its additional content arrives. The edition is inserted under
 * the "template" page type with its current page list, and the insertion result goes directly to
 * the request's own content listener. A failure to fetch the additional content is reported to the
 * edition's content listeners.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

class TemplateAdditionalContentListener
  implements IContentManager.IContentListListener<List<? extends BaseReaderPage>>
{
  final ParsedEditionListener parent;
  final PageCollection edition;

  public TemplateAdditionalContentListener(ParsedEditionListener parent, PageCollection edition)
  {
    this.parent = parent;
    this.edition = edition;
  }

  @Override
  public void deliverContent(List<? extends BaseReaderPage> list)
  {
    this.parent.owner.manager.insertEditionIfNeeded(this.edition, this.edition.getPages(), "template", this.parent.owner.contentListener);
  }
  
  @Override
  public void failed(ContentException e)
  {
    EditionRequestAddListener outer = this.parent.owner;
    outer.manager.notifyContentListeners(outer.editionGuid, e, null);
  }
}
