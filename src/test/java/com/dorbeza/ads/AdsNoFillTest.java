/*
 * Each test runs with the ad network answering no ad. The first two go through the app via
 * AppStart: the article footer and an in-read slot must end GONE with no children while the
 * article text still shows. The other three build a bare Activity and drive the interstitial
 * cache, the interstitial builder and TeadAdUtils directly. AppStart.waitFor idles the main looper
 * for up to ten seconds and returns without failing on timeout, so each wait is followed by an
 * assertion that checks the same condition again.
 */
package com.dorbeza.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorbeza.AppStart;
import com.evrerel.adsinf.AdStatusListener;
import com.evrerel.adsinf.google.ads.DfpInterstitialAd;
import com.evrerel.flagship.features.articles.ArticlesFragment;
import com.evrerel.flagship.features.articles.models.InlineAdItem;
import com.evrerel.flagship.features.articles.models.TextItem;
import com.evrerel.flagship.features.articles.recycler.ArticleContentRecyclerAdapter;
import com.evrerel.flagship.features.articles.recycler.ArticlesRecyclerView;
import com.evrerel.flagship.features.articles.recycler.holders.ArticleBodyViewHolder;
import com.freerange360.mpp.NYDN.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.melsadex.sdk.android.InReadAdView;

/**
 * The ad network answers no ad here: the article screen's footer collapses, the interstitial is
 * never shown, and an in-read slot falls back to A9 and then to its offline ad; the screens go on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsNoFillTest {
    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void articleFooterCollapsesWithNoAd() throws Exception {
        Activity main = AppStart.launch();
        Activity article = AppStart.openArticle(main, "Council passes city budget");
        ViewGroup footer = article.findViewById(R.id.footer_container);
        AppStart.waitFor(() -> footer.getVisibility() == View.GONE);
        // This repeats the awaited condition, since waitFor alone never fails the test.
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(0, footer.getChildCount());
        assertTrue(AppStart.screenText(article).contains("Council passes city budget"));
    }

    @Test
    public void articleAsksForItsInReadSlotAndReadsOnWithNoAd() throws Exception {
        Activity article = AppStart.openArticle(AppStart.launch(), "Council passes city budget");
        // The fragment in R.id.content holds the article pager. The holder at the current position
        // carries the article body's own RecyclerView, whose adapter lists paragraphs and ad
        // items.
        ArticlesRecyclerView pager = ((ArticlesFragment) ((AppCompatActivity) article).getSupportFragmentManager()
                .findFragmentById(R.id.content)).getArticlesRecyclerView();
        RecyclerView body = ((ArticleBodyViewHolder) pager.findViewHolderForAdapterPosition(pager.getCurrentPosition())).contentView;
        List<Object> items = ((ArticleContentRecyclerAdapter) body.getAdapter()).getItems();
        // The scan finds the first InlineAdItem. If there is none, get throws and fails the test.
        // If the slot were at 0, the position - 1 lookup below would throw instead.
        int position = 0;
        while (!(items.get(position) instanceof InlineAdItem)) position++;
        // The slot follows the first paragraph.
        assertTrue(((TextItem) items.get(position - 1)).getContent().contains("The council approved"));
        assertTrue(((TextItem) items.get(position + 1)).getContent().contains("The budget adds"));
        // The slot has to be bound before it can be checked, and findViewHolderForAdapterPosition
        // gives null until it is. So the test scrolls and then waits for a holder.
        body.scrollToPosition(position);
        // This copy is effectively final, so the lambda can use it.
        int slotPosition = position;
        AppStart.waitFor(() -> body.findViewHolderForAdapterPosition(slotPosition) != null);
        ViewGroup slot = (ViewGroup) body.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(slot instanceof ArticleAdInjector.InReadSlot);
        // No in-read ad, no A9 banner and no offline ad: the slot collapses and the article reads on.
        AppStart.waitFor(() -> slot.getVisibility() == View.GONE);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
        // Scrolling past the collapsed slot shows that the next paragraph still binds and
        // displays.
        body.scrollToPosition(position + 1);
        AppStart.waitFor(() -> AppStart.screenText(article).contains("The budget adds two bus routes"));
        assertTrue(AppStart.screenText(article).contains("The budget adds two bus routes"));
    }

    @Test
    public void cachedInterstitialAsksWithClientExtrasAndStaysUnloaded() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> asked = new ArrayList<>();
        DfpInterstitialAd.AdCache cache = DfpInterstitialAd.AdCache.getInstance();
        // The anonymous client data manager records each call it receives, in order.
        cache.load(main, new DfpInterstitialAd.InterstitialAdClientDataManager() {
            @Override
            public String getAdUnitId(Context context, boolean isDebug) {
                asked.add("unit");
                return "/news/app/interstitial";
            }

            @Override
            public void putClientExtras(Context context, PublisherAdRequest.Builder adBuilder, boolean isDebug) {
                asked.add("extras");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The ad unit is asked for before the extras are added, and the no-fill answer leaves the
        // cache unloaded.
        assertEquals(List.of("unit", "extras"), asked);
        assertFalse(cache.isLoaded());
        // Showing an unloaded cache must neither fail nor finish the activity.
        cache.show();
        assertFalse(main.isFinishing());
    }

    @Test
    public void interstitialTellsListenersNoFillAndNeedsAnAdUnit() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // -1 marks "no answer yet", so the wait ends only when the listener reports a code.
        int[] failure = {-1};
        new DfpInterstitialAd.Builder(main).setAdUnitId("/news/app/interstitial")
                .setAdStatusListener(new AdStatusListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        failure[0] = errorCode;
                    }
                }).build().loadInterstitial();
        AppStart.waitFor(() -> failure[0] != -1);
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, failure[0]);
        // A builder with no ad unit id throws on build.
        assertThrows(IllegalArgumentException.class, () -> new DfpInterstitialAd.Builder(main).build());
    }

    @Test
    public void inReadWithNoAdFallsBackToA9ThenOfflineAd() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        InReadAdView inRead = new InReadAdView(main);
        FrameLayout container = new FrameLayout(main);
        // Neither the in-read request nor the A9 fallback fills, so the container is expected to
        // receive the offline ad built from R.drawable.cover_placeholder as an ImageView, and to
        // stay visible.
        TeadAdUtils.sendTeadAdRequest(main, 300, 250, 84242, "slot-article-300x250", "/news/app/article/inread",
                Map.of("section", "news"), "http://127.0.0.1/article", container, false,
                R.drawable.cover_placeholder, false, inRead);
        AppStart.waitFor(() -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
