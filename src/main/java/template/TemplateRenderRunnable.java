package template;

import com.dorrotro.mobile_sdk.ui.consent_variant.DelegatingListener;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment;

/**
 * The delayed render of a template page (posted by TemplatePageFragment.renderTemplateDelayed):
 * fills the page's template for the edition and hands the html to the listener.
 */
public final class TemplateRenderRunnable implements Runnable {

	public final TemplatePageFragment f;
	public final TemplateEdition edition;
	public final DelegatingListener listener;
	public final int kind;

	/** @param kind 0 = {@link TemplatePageFragment#renderTemplate} */
	public TemplateRenderRunnable(TemplatePageFragment f, TemplateEdition edition, DelegatingListener listener, int kind) {
		this.f = f;
		this.edition = edition;
		this.listener = listener;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (kind == 0) f.renderTemplate(edition, listener);
	}
}
