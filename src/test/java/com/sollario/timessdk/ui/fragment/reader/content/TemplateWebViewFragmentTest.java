/*
 * Builds a template fragment in the activity that AppStart opens and checks two things. The page
 * HTML is handed to the courier rather than put in the bundle, and the fragment must load it into
 * its web view. The test then calls the web view's JavaScript bridge directly, as the page's
 * onclick would. Two outputs are checked: the page callback, and the newest action seen by an
 * observer on the reader's action manager.
 */
package com.sollario.timessdk.ui.fragment.reader.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.timessdk.SdkManagerInstance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A template page's web view: the page's HTML, handed over through the courier, is loaded with the
 * template folder as its base, and the page's script reaches the app through AndroidInterface.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateWebViewFragmentTest {
	/**
	 * JUnit runs this after every test, even one whose assertion failed, so the server AppStart
	 * started never carries over into the next test.
	 */
	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	@Test
	public void loadsTheTemplateHtmlAndTakesTheBridgeCalls() throws Exception {
		FragmentActivity host = (FragmentActivity) AppStart.openEEdition(AppStart.launch());
		String html = "<html><body><div onclick=\"AndroidInterface.articleSelected('art-1')\">Lead story</div></body></html>";
		Bundle args = new Bundle();
		args.putString("url", "http://127.0.0.1:8471/template/templates/section.html");
		args.putString("arg_contentType", "template");
		args.putString("templateType", "templateSection");
		args.putString("popupContent", "art-1");
		// The HTML is stored under the key page-1 against these arguments before the commit,
		// because commitNow below runs the fragment up to its view at once.
		SdkManagerInstance.getSdkManager().readerManager.getCourierManager().passObjectViaBundle(args, html, "page-1");
		TemplateWebViewFragment fragment = new TemplateWebViewFragment();
		fragment.setArguments(args);
		List<String> selected = new ArrayList<>();
		// Each selection is recorded as id@page, so one string checks both values; the test
		// expects art-1@0.
		fragment.setPageCallback((articleId, page) -> selected.add(articleId + "@" + page));
		host.getSupportFragmentManager().beginTransaction().add(R.id.ps_fragmentholder_target, fragment).commitNow();
		// Robolectric's paused main looper only runs posted and delayed work when it is idled, so
		// the clock is moved 400 ms before the view is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

		WebView webView = fragment.getView().findViewById(R.id.templateWebView);
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
		assertEquals("http://127.0.0.1:8471/template/templates/", loaded.baseUrl);
		assertEquals(html, loaded.data);

		List<Action> actions = new ArrayList<>();
		IActionManager.IActionObserver observer = action -> {
			actions.add(action);
			return false;
		};
		ReaderManagerInstance.getInstance().getActionManager().addObserver(observer);
		// The observer is added and enabled before the bridge calls, so it sees the action they
		// raise.
		ReaderManagerInstance.getInstance().getActionManager().enableObserver(observer);
		Object bridge = shadowOf(webView).getJavascriptInterface("AndroidInterface");
		// The shadow returns the bridge as a plain Object, so its methods are found and invoked
		// through reflection.
		bridge.getClass().getMethod("articleSelected", String.class).invoke(bridge, "art-1");
		bridge.getClass().getMethod("openEmbed", int.class).invoke(bridge, 2);
		// Runs what the bridge calls posted to the main looper before their results are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("art-1@0", selected.get(0));
		Action embed = actions.get(actions.size() - 1);
		assertEquals(Action.ActionName.OPEN_CUSTOM_VIEW, embed.getName());
		assertEquals(2, embed.getParams().get(Action.ActionParam.VALUE));
		// art-1 is both the popupContent argument and the id passed to articleSelected, so this
		// check does not tell which of the two the action carries.
		assertTrue("art-1".equals(embed.getParams().get(Action.ActionParam.CONTENT)));
	}
}
