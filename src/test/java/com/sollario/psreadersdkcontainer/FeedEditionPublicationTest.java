/*
 * Drives the feed-edition archive end to end under Robolectric. Opening the paper starts the
 * reader and SDK, then a FragmentHolderActivity hosts the archive, whose pager gets one
 * publication and whose child publication fragment must list three rows fetched off the main
 * thread. The first row is tapped twice: once unsubscribed, expecting no started activity and an
 * access-check failure action, then inside a subscribe handle, expecting an intent for the
 * template reader. That intent builds the reader activity, which is polled until a template page's
 * web view has loaded the expected headline.
 */
package com.sollario.psreadersdkcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity;
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication;
import com.sollario.psreadersdkcontainer.ui.fragment.tab.FeedEditionArchive;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.readerui.component.model.PublicationModel;
import com.sollario.timessdk.data.model.PublishedEdition;
import com.sollario.timessdk.ui.fragment.reader.TemplateReader;
import com.sollario.timessdk.ui.fragment.reader.content.SdkPublishedTemplatePageFragment;
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed-edition archive's publication lists the template editions that the reader's server
 * publishes for its domain, and a tapped edition opens in the template reader once the reader's
 * subscription check passes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedEditionPublicationTest {

	/**
	 * JUnit runs this after each test, passing or failing, so the server started behind AppStart
	 * never carries into the next test.
	 */
	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	@Test
	public void listsTemplateEditionsAndOpensTheTappedOneInTheTemplateReader() throws Exception {
		// Today's paper starts the reader and the SDK (its config names the application).
		Activity paper = AppStart.openEEdition(AppStart.launch());
		// The holder is told by class name which fragment to build; setup() takes the activity
		// through resume, after which the archive sits in the holder's target container.
		Intent intent = new Intent(paper, FragmentHolderActivity.class)
				.putExtra(FragmentHolderActivity.EXTRA_FRAGMENT_CLASS, FeedEditionArchive.class.getName());
		FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
		FeedEditionArchive archive = (FeedEditionArchive) holder.getSupportFragmentManager()
				.findFragmentById(R.id.ps_fragmentholder_target);
		ArrayList<PublicationModel> publications = new ArrayList<>();
		// A single publication makes the pager build one child fragment, which is why the first
		// entry of the child fragment manager is taken as the publication below.
		publications.add(new PublicationModel("pub-feed", "Morning Ledger Digital", "feed", 30, "morning-ledger",
				null, null, null, null, null));
		archive.getPagerAdapter().setContents(publications);
		// Notifying the adapter and idling the main looper lets the pager create that child
		// fragment before the child fragment manager is read.
		archive.getPagerAdapter().notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();

		FeedEditionPublication publication = (FeedEditionPublication) archive.getChildFragmentManager().getFragments().get(0);
		// The rows arrive on worker threads; the wait ends at three, which the checks below expect
		// as an edition, a pullout, then another edition.
		ReaderTestSupport.await(() -> publication.getAdapter() != null && publication.getAdapter().getItemCount() == 3);
		List<?> rows = publication.getAdapter().getItems();
		assertEquals("tpl-20261217", ((PublishedEdition) rows.get(0)).getEditionGuid());
		assertEquals("sport", ((TemplatePullout) rows.get(1)).getSectionid());
		assertEquals("tpl-20261216", ((PublishedEdition) rows.get(2)).getEditionGuid());

		// Without a subscription the tap is refused.
		List<Action.ActionName> actions = ReaderTestSupport.recordActions();
		// findViewHolderForAdapterPosition gives null for rows that are not laid out, so the
		// recycler is measured and laid out by hand over 480 by 4000 pixels to give position 0 a
		// holder.
		RecyclerView list = publication.getArchiveRecycler().getMRecyclerView();
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A refused tap starts nothing, so the shadow holds no started intent and the refusal
		// shows only as the recorded action.
		assertNull(shadowOf(holder).getNextStartedActivity());
		assertTrue(actions.contains(Action.ActionName.ACCESS_CHECK_CONTENT_FAILED));

		// Closing the handle at the end of the block restores the previous security manager, so
		// only this second click sees a subscription.
		try (AutoCloseable subscribed = ReaderTestSupport.subscribe(ReaderManagerInstance.getInstance())) {
			list.findViewHolderForAdapterPosition(0).itemView.performClick();
		}
		// No looper idle runs after the second click, so the start is expected to be recorded
		// during the click itself.
		Intent reader = shadowOf(holder).getNextStartedActivity();
		// The intent must name the container activity, the template reader fragment, the template
		// page type and the guid of the row that was tapped.
		assertEquals(ContainerPublishedEditionReaderActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(TemplateReader.class.getName(), reader.getStringExtra(ReaderContainerActivity.ARG_FRAGMENT_CLASS));
		assertEquals("template", reader.getStringExtra(ReaderContainerActivity.ARG_PAGE_TYPE));
		assertEquals("tpl-20261217", reader.getStringExtra(ReaderContainerActivity.ARG_EDITION_GUID));

		// The template reader shows the edition's pages as template pages: the section page loads
		// its template filled with its articles' HTML.
		ContainerPublishedEditionReaderActivity opened = Robolectric.buildActivity(ContainerPublishedEditionReaderActivity.class, reader).setup().get();
		ViewPager pages = opened.findViewById(R.id.ps_reader_pager);
		// The edition is expected to give the pager two pages; jumping to the second without
		// smooth scrolling makes the pager build that page's fragment.
		ReaderTestSupport.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
		pages.setCurrentItem(1, false);
		// Plain await idles without moving the clock, so the delayed render would never run there.
		ReaderTestSupport.awaitWithClock(() -> loadedTemplate(opened) != null);
		assertTrue(loadedTemplate(opened).contains("<h2>Harbour bridge reopens</h2>"));
	}

	/** The HTML that one of the reader's template pages loaded into its web view, or null. */
	private static String loadedTemplate(FragmentActivity activity) {
		return loadedTemplate(activity.getSupportFragmentManager().getFragments());
	}

	/**
	 * Depth-first: each fragment is checked, then its children, and the first matching HTML is
	 * returned at once; a list with no match, including an empty one, gives null.
	 */
	private static String loadedTemplate(List<Fragment> fragments) {
		for (Fragment fragment : fragments) {
			if (fragment instanceof SdkPublishedTemplatePageFragment) {
				TemplateWebViewFragment web = (TemplateWebViewFragment) ((SdkPublishedTemplatePageFragment) fragment).mWebViewFragment;
				// A page whose web-view fragment or web view is not created yet counts as nothing
				// loaded, so the wait keeps polling instead of failing.
				ShadowWebView.LoadDataWithBaseURL loaded = web == null || web.getWebView() == null ? null
						: shadowOf((WebView) web.getWebView()).getLastLoadDataWithBaseURL();
				// Only a load containing an h2 element is accepted; a load without one keeps the
				// search going.
				if (loaded != null && loaded.data.contains("<h2>")) return loaded.data;
			}
			// Children are searched for every fragment, page or not, so page fragments nested
			// under other fragments are found too.
			String nested = loadedTemplate(fragment.getChildFragmentManager().getFragments());
			if (nested != null) return nested;
		}
		return null;
	}
}
