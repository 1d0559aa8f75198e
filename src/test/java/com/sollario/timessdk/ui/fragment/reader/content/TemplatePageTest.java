/*
 * Opens today's paper, fetches template edition tpl-20261217 from the reader's content manager and
 * shows one of its pages in an SdkTemplatePageFragment placed in the host's fragment holder. The
 * first test waits for the page's web view to receive its filled-in HTML. It then calls the page's
 * JavaScript bridge to select an article and catches the resulting action with an observer. The
 * second test gives the fragment a copy of the section page that points at a template file the
 * server lacks, and checks the error card.
 */
package com.sollario.timessdk.ui.fragment.reader.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.timessdk.SdkManagerInstance;
import com.sollario.timessdk.sdk.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A template edition's page, as the reader shows it: its template comes from the reader's content
 * server, is filled with the page's articles and loaded into the page's web view; the page's
 * script selects an article through the bridge; a template the server lacks gives the error card.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePageTest {
	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	/** Runs the main looper (its delayed tasks too) while the reader's workers do their part. */
	/** The template edition's second page (its section page), from the reader's content server. */
	private static TemplatePage sectionPage(FragmentActivity host) throws Exception {
		// The app must be opened before this is called, since the SDK manager comes from that
		// start.
		SdkManager sdk = SdkManagerInstance.getSdkManager();
		ReaderTestSupport.awaitWithClock(() -> sdk.configModel != null);
		ContentOptions options = new ContentOptions();
		// The page type and unique id ask for the template edition of publication pub-daily.
		options.pageType = "template";
		options.uniqueId = "pub-daily";
		PageCollection[] edition = new PageCollection[1];
		sdk.readerManager.getContentManager().getEdition("tpl-20261217", options, new IContentManager.IContentListener<PageCollection>() {
			@Override
			public void deliverContent(PageCollection content) {
				edition[0] = content;
			}

			@Override
			public void failed(ContentException e) {
				// A failed fetch throws AssertionError from the callback instead of setting
				// edition[0].
				throw new AssertionError(e);
			}
		});
		ReaderTestSupport.awaitWithClock(() -> edition[0] != null);
		// Index 1 is the edition's second page.
		return (TemplatePage) edition[0].getPages().get(1);
	}

	private static SdkTemplatePageFragment showPage(FragmentActivity host, TemplatePage page) {
		SdkTemplatePageFragment fragment = new SdkTemplatePageFragment();
		PageGroup content = new PageGroup();
		content.setPage(page);
		// The page reaches the fragment through its mContent group, set before commitNow so it is
		// present when the fragment's views are created.
		fragment.mContent = content;
		// The fragment goes into the holder of the activity the app opened, not into a new
		// activity.
		host.getSupportFragmentManager().beginTransaction().add(R.id.ps_fragmentholder_target, fragment).commitNow();
		return fragment;
	}

	@Test
	public void templatePageLoadsItsArticlesAndSelectsOneFromThePage() throws Exception {
		FragmentActivity host = (FragmentActivity) AppStart.openEEdition(AppStart.launch());
		SdkTemplatePageFragment page = showPage(host, sectionPage(host));
		// The web view fragment, its web view and the recorded loadDataWithBaseURL appear at
		// different times. The condition checks them in that order and stops at the first one
		// still missing.
		ReaderTestSupport.awaitWithClock(() -> page.mWebViewFragment != null && page.mWebViewFragment.getWebView() != null
				&& shadowOf((WebView) page.mWebViewFragment.getWebView()).getLastLoadDataWithBaseURL() != null);

		WebView webView = page.mWebViewFragment.getWebView();
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
		// With this base URL, relative links in the template resolve against the server's template
		// folder.
		assertTrue(loaded.baseUrl, loaded.baseUrl.endsWith("/template/templates/"));
		// The headline and summary appear together, showing that both article fields were filled
		// into the template.
		assertTrue(loaded.data.contains("<h2>Harbour bridge reopens</h2><p>Traffic flows again after repairs.</p>"));
		assertTrue(loaded.data.contains("<h2>Council sets budget</h2>"));
		assertTrue(loaded.data.contains("<h1>News</h1>"));

		List<Action> actions = new ArrayList<>();
		IActionManager.IActionObserver observer = action -> {
			actions.add(action);
			return false;
		};
		IActionManager actionManager = SdkManagerInstance.getSdkManager().readerManager.getActionManager();
		// The observer is both added and enabled before the bridge call, so it sees the action
		// that call produces.
		actionManager.addObserver(observer);
		actionManager.enableObserver(observer);
		Object bridge = shadowOf(webView).getJavascriptInterface("AndroidInterface");
		// The bridge is fetched by name and called by reflection, as the page's script would call
		// it, with the article given as the string "2".
		bridge.getClass().getMethod("articleSelected", String.class).invoke(bridge, "2");
		shadowOf(Looper.getMainLooper()).idle();
		// Other actions may be notified too, so the first ARTICLE_SELECTED is picked out.
		Action selected = actions.stream().filter(a -> a.getName() == Action.ActionName.ARTICLE_SELECTED).findFirst().get();
		// The string "2" leads to page guid art-2, and VALUE is 1, one below the number passed in.
		assertEquals("art-2", selected.getParams().get(Action.ActionParam.PAGE_GUID));
		assertEquals(1, selected.getParams().get(Action.ActionParam.VALUE));
	}

	@Test
	public void missingTemplateShowsThePageErrorCard() throws Exception {
		FragmentActivity host = (FragmentActivity) AppStart.openEEdition(AppStart.launch());
		// A page of the edition whose template the server does not have (the reader keeps the
		// edition it loaded, so the page is a new one).
		TemplatePage section = sectionPage(host);
		// Copied from the section page except for its id and a url naming missing.html, so only
		// the template file differs.
		TemplatePage missing = new TemplatePage();
		missing.setId("tpl-20261217-p9");
		missing.setEditionGuid(section.getEditionGuid());
		missing.setContentType(section.getContentType());
		missing.setArticles(section.getArticles());
		missing.setUrl(section.getUrl().replace("section.html", "missing.html"));
		SdkTemplatePageFragment page = showPage(host, missing);
		// The error card's view holder must exist and be visible, which happens once the template
		// fails to load.
		ReaderTestSupport.awaitWithClock(() -> page.mErrorCardVH != null && page.mErrorCardVH.itemView.getVisibility() == View.VISIBLE);

		TextView message = page.mErrorCardVH.itemView.findViewById(R.id.errorCardMessage);
		assertEquals(host.getString(R.string.ps_webview_offline), message.getText().toString());
		assertEquals(View.VISIBLE, page.mErrorCardVH.itemView.findViewById(R.id.errorCardRetry).getVisibility());
		// No web view fragment is created when the template is missing.
		assertEquals(null, page.mWebViewFragment);
	}
}
