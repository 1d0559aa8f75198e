/*
 * Robolectric tests that start the app's main screen, open an article by its headline, and check
 * what the article screen renders and does. They cover the view holder bound for each body item,
 * the topic follow row, opening and closing the gallery, the picture viewer, handing video off,
 * saving, text size, pager paging and new intents, plus one Gson parse check. Most tests call
 * body(), which finds the current page's ArticleBodyViewHolder and lays its content list out 480
 * px wide so that its holders bind. holders() then indexes the bound holders by class, and text()
 * reads one TextView from a holder.
 */
package com.evrerel.flagship.features.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorbeza.AppStart;
import com.evrerel.flagship.features.articles.models.CloseGalleryButtonItem;
import com.evrerel.flagship.features.articles.models.GalleryChildItem;
import com.evrerel.flagship.features.articles.models.GalleryParentItem;
import com.evrerel.flagship.features.articles.recycler.ArticleContentRecyclerAdapter;
import com.evrerel.flagship.features.articles.recycler.ArticleContentView;
import com.evrerel.flagship.features.articles.recycler.ArticleLayoutManager;
import com.evrerel.flagship.features.articles.recycler.ArticleRecyclerAdapter;
import com.evrerel.flagship.features.articles.recycler.ArticlesRecyclerView;
import com.evrerel.flagship.features.articles.recycler.holders.ArticleBodyViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.BylineViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.CloseGalleryButtonViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.FullWidthMediaViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.HeaderViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.InstagramPostViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.InterstitialLinkViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.LiveBlogEntryViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.TableContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.TextContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.holders.WebContentViewHolder;
import com.evrerel.flagship.json.ArticleItemDeserializer;
import com.evrerel.flagship.json.BylineItem;
import com.evrerel.flagship.json.Item;
import com.evrerel.flagship.json.UnknownItem;
import com.evrerel.text.FontSizeDialog;
import com.freerange360.mpp.NYDN.R;
import com.google.gson.GsonBuilder;
import com.selrator.GalleryActivity;
import com.selrator.articles.ArticlesActivity;
import com.selrator.settings.BasePrefUtils;
import com.selrator.video.CommonVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The article screen, opened from the main screen's headline, draws the article's items with their holders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleScreenTest {

    @After
    public void tearDown() {
        // JUnit runs this after each test, pass or fail, so the server that AppStart started is
        // stopped before the next test launches.
        AppStart.stopServer();
    }

    @Test
    public void headlineOpensArticleDrawnByItsItemHolders() throws Exception {
        // The 8000 px layout in body() binds a holder for each item of this article, so the
        // lookups below find every holder kind the article uses.
        ArticleContentView body = body(AppStart.openArticle(AppStart.launch(), "Council passes city budget"));
        Map<Class<?>, RecyclerView.ViewHolder> holders = holders(body);
        assertEquals("Council passes city budget", text(holders.get(HeaderViewHolder.class), R.id.article_heading_headline));
        assertEquals("BY ANA RUIZ", text(holders.get(BylineViewHolder.class), R.id.article_heading_byline_dateline));
        assertEquals("Council members vote on the budget.", text(holders.get(FullWidthMediaViewHolder.class), R.id.article_media_caption));
        assertTrue(text(holders.get(TextContentViewHolder.class), R.id.article_text).startsWith("The council approved"));
        assertTrue(text(holders.get(InterstitialLinkViewHolder.class), R.id.article_interstitial_link).startsWith("Read more"));
        // These four holder kinds are only checked for presence. The assertion message names the
        // class that is missing.
        for (Class<?> kind : new Class<?>[] { TableContentViewHolder.class, WebContentViewHolder.class,
                LiveBlogEntryViewHolder.class, InstagramPostViewHolder.class }) {
            assertTrue(kind.getSimpleName(), holders.containsKey(kind));
        }
        // The table's last row: "Total" spans the blank cell after it.
        RecyclerView table = ((TableContentViewHolder) holders.get(TableContentViewHolder.class)).getTableRecyclerView();
        assertEquals(11, table.getAdapter().getItemCount());
    }

    @Test
    public void headerShowsTheArticlesTopicWithARowThatFollowsAndUnfollowsIt() throws Exception {
        ArticleContentView body = body(AppStart.openArticle(AppStart.launch(), "Council passes city budget"));
        View header = holders(body).get(HeaderViewHolder.class).itemView;
        // The topic label shows a display name, while the stored topic checked below is a
        // different key for the same topic.
        assertEquals("Local news", ((TextView) header.findViewById(R.id.tv_topic)).getText().toString());
        // isShown is true only when the row and each of its ancestors are visible, so a row that
        // is hidden or collapsed fails here.
        View row = header.findViewById(R.id.llFollowPlaceHolder);
        assertTrue(row.isShown());
        TextView label = header.findViewById(R.id.tv_follow_placeholder);
        assertEquals("follow", label.getText().toString());
        // Each click toggles the state: the first click flips the label and adds the topic to the
        // stored selected topics, and the second click flips the label back.
        row.performClick();
        assertEquals("unFollow", label.getText().toString());
        assertTrue(BasePrefUtils.getSelectedTopics(body.getContext()).contains("local-news"));
        row.performClick();
        assertEquals("follow", label.getText().toString());
    }

    @Test
    public void articleEndingInAGalleryOpensWithTheGallery() throws Exception {
        ArticleContentView body = body(AppStart.openArticle(AppStart.launch(), "Market hall reopens"));
        ArticleContentRecyclerAdapter adapter = (ArticleContentRecyclerAdapter) body.getAdapter();
        // The last adapter item must be the gallery parent, which means the article ends in a
        // gallery.
        assertTrue(adapter.getItems().get(adapter.getItemCount() - 1) instanceof GalleryParentItem);
        assertTrue(body.findViewById(R.id.embedded_open_gallery_btn).isShown());
    }

    @Test
    public void bylineWithAnHtmlEntityShowsInCapitals() throws Exception {
        ArticleContentView body = body(AppStart.openArticle(AppStart.launch(), "Market hall reopens"));
        // The Java escape is the accented capital E. The expected text is the byline's entity
        // decoded and then upper-cased.
        assertEquals("BY REN\u00c9E ROE", text(holders(body).get(BylineViewHolder.class), R.id.article_heading_byline_dateline));
    }

    @Test
    public void savedArticleIsListedUnderTheMenusSavedSection() throws Exception {
        Activity main = AppStart.launch();
        Activity article = AppStart.openArticle(main, "Council passes city budget");
        // The activity's real onCreateOptionsMenu fills a MenuBuilder, so findItem returns the
        // same save item that a toolbar tap would select.
        MenuBuilder menu = new MenuBuilder(article);
        article.onCreateOptionsMenu(menu);
        article.onOptionsItemSelected(menu.findItem(R.id.action_save_menu));
        // Finishing the article leaves the main activity, whose menu is opened next.
        article.finish();
        AppStart.openMenu(main);
        // Every row titled Saved is tapped, because the loop does not stop at the first match.
        for (TextView row : AppStart.menuRows(main)) {
            if (row.getText().toString().equals("Saved")) AppStart.tap(main, row);
        }
        String saved = AppStart.screenText(main);
        assertTrue(saved, saved.contains("Council passes city budget"));
        // The article's first paragraph, as text.
        assertTrue(saved, saved.contains("\nThe council approved") && !saved.contains("<p>"));
        // An article that was never saved must not appear, so the Saved list holds only what this
        // test saved.
        assertFalse(saved, saved.contains("Subway delays ease on two lines"));
    }

    @Test
    public void settingsTextSizeScalesTheArticleText() throws Exception {
        Activity main = AppStart.launch();
        // The first open uses the default font-size preference.
        int medium = textHeight(AppStart.openArticle(main, "Council passes city budget"));
        // commit() writes synchronously, so the second open of the same article reads the value 3
        // under the dialog's key.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt(FontSizeDialog.KEY_FONT_SIZE, 3).commit();
        int extraLarge = textHeight(AppStart.openArticle(main, "Council passes city budget"));
        // The text must grow by more than 30 percent. For example, if the first line ended at 40
        // px, it must now end past 52 px.
        assertTrue(medium + " < " + extraLarge, extraLarge > medium * 1.3);
    }

    private static int textHeight(Activity article) {
        RecyclerView.ViewHolder holder = holders(body(article)).get(TextContentViewHolder.class);
        // getLayout() is only non-null after layout, which body() performs. getLineBottom(0) is
        // the pixel bottom of the first line, so it grows with the text size.
        return ((TextView) holder.itemView.findViewById(R.id.article_text)).getLayout().getLineBottom(0);
    }

    @Test
    public void galleryOpensItsPicturesInTheArticleAndClosesThem() throws Exception {
        ArticleContentView body = body(AppStart.openArticle(AppStart.launch(), "Council passes city budget"));
        ArticleContentRecyclerAdapter adapter = (ArticleContentRecyclerAdapter) body.getAdapter();
        // This is the item count with the gallery closed. Opening the gallery inserts items after
        // its parent.
        int before = adapter.getItemCount();
        body.findViewById(R.id.embedded_open_gallery_btn).performClick();
        // A phone-sized 800 px height means not every item is bound, so the close row may lie
        // below the visible area.
        layOut(body, 800);
        assertEquals(before + 3, adapter.getItemCount());
        // currentGallery is the helper's record of the open gallery. With its index p, the
        // inserted items sit at p+1 through p+3.
        int parent = adapter.getItems().indexOf(adapter.getHelper().currentGallery);
        assertTrue(adapter.getItems().get(parent + 1) instanceof GalleryChildItem);
        assertTrue(adapter.getItems().get(parent + 3) instanceof CloseGalleryButtonItem);
        assertFalse(body.findViewById(R.id.embedded_open_gallery_btn).isShown());
        // On a phone's screen the close row comes into view as the reader scrolls down.
        for (int i = 0; i < 20 && !holders(body).containsKey(CloseGalleryButtonViewHolder.class); i++) body.scrollBy(0, 200);
        View close = ((CloseGalleryButtonViewHolder) holders(body).get(CloseGalleryButtonViewHolder.class)).itemView
                .findViewById(R.id.close_gallery_button);
        assertTrue(close.isShown());
        close.performClick();
        layOut(body, 800);
        // Closing the gallery removes exactly the three inserted items and shows the open button
        // again.
        assertEquals(before, adapter.getItemCount());
        assertTrue(body.findViewById(R.id.embedded_open_gallery_btn).isShown());
    }

    @Test
    public void galleryPictureOpensTheViewerWithAllTheGallerysPictures() throws Exception {
        Activity article = AppStart.openArticle(AppStart.launch(), "Council passes city budget");
        ArticleContentView body = body(article);
        ((View) body.findViewById(R.id.embedded_open_gallery_btn).getParent()).findViewById(R.id.article_media_image).performClick();
        // Robolectric records started activities instead of starting them, so the test builds the
        // viewer itself from the recorded intent.
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // The loop polls for up to 10 seconds, idling the main looper every 20 ms. On a timeout it
        // falls through, and the assertion below fails with the screen text.
        long end = System.currentTimeMillis() + 10_000;
        // "1/3" is the first of three pictures, which shows the viewer received all of the
        // gallery's pictures.
        while (!AppStart.screenText(gallery).contains("1/3 The market hall at opening time.") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(AppStart.screenText(gallery), AppStart.screenText(gallery).contains("1/3 The market hall at opening time."));
    }

    @Test
    public void videoOpensTheVideoScreenWhichHandsAYouTubeLinkOnWithoutThePlayer() throws Exception {
        Activity article = AppStart.openArticle(AppStart.launch(), "Council passes city budget");
        ArticleContentView body = body(article);
        // Only the children currently bound are searched. Each one whose media type title reads
        // Video is clicked.
        for (int i = 0; i < body.getChildCount(); i++) {
            TextView type = body.getChildAt(i).findViewById(R.id.article_media_type_title);
            if (type != null && type.getText().toString().equals("Video")) body.getChildAt(i).performClick();
        }
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(CommonVideoActivity.class.getName(), intent.getComponent().getClassName());
        Activity video = Robolectric.buildActivity(CommonVideoActivity.class, intent).setup().get();
        // One idle runs the video screen's posted work, after which it has started a view intent
        // in place of the player.
        ShadowLooper.idleMainLooper();
        Intent outside = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.youtube.com/watch?v=council-vote", outside.getDataString());
    }

    @Test
    public void bodyElementOfUnknownOrMissingTypeParsesAsUnknownItem() {
        // Only the Gson deserializer is exercised here, with no activity or server. The array
        // mixes one known type with malformed elements.
        Item[] items = new GsonBuilder().registerTypeAdapter(Item.class, new ArticleItemDeserializer()).create()
                .fromJson("[{\"type\":\"poll\"},{\"type\":\"byline\",\"content\":\"By A\"},{\"content\":\"x\"},[1],"
                        + "{\"type\":null},{\"type\":{}},{\"type\":[]}]", Item[].class);
        // A type string that the deserializer does not know yields UnknownItem.
        assertTrue(items[0] instanceof UnknownItem);
        assertEquals("By A", ((BylineItem) items[1]).getContent());
        // Elements 2 to 6 are a missing type, a bare array, a null type, an object type and an
        // array type. Each must become UnknownItem rather than throwing.
        for (int i = 2; i < items.length; i++) {
            assertTrue(String.valueOf(i), items[i] instanceof UnknownItem);
        }
    }

    @Test
    public void lastPageNarrowerThanThePagerComesToRest() throws Exception {
        Activity article = AppStart.openArticle(AppStart.launch(), "Council passes city budget");
        // The pager is the recycler of the ArticlesFragment held in the R.id.content container.
        ArticlesRecyclerView pager = ((ArticlesFragment) ((AppCompatActivity) article).getSupportFragmentManager()
                .findFragmentById(R.id.content)).getArticlesRecyclerView();
        ArticleLayoutManager pages = (ArticleLayoutManager) pager.getLayoutManager();
        int last = pager.getAdapter().getItemCount() - 1;
        // A 40 px border (the app's card margin and padding are 0): the pages are made again, narrower.
        ((ArticleRecyclerAdapter) pager.getAdapter()).setItemWidth(40);
        // Passing true to swapAdapter removes the existing views so the pages are built again at
        // the new width. Clearing the pool stops views of the old width from being reused.
        pager.swapAdapter(pager.getAdapter(), true);
        pager.getRecycledViewPool().clear();
        pages.setFixedPosition(last);
        ShadowLooper.idleMainLooper();
        // The last page's left edge must sit at 40 px, the border that was just set.
        assertEquals(40, pages.findViewByPosition(last).getLeft());
        // A swipe that comes to rest on the last page: it already is as far left as it can go.
        pages.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(pages.isSmoothScrolling());
    }

    @Test
    public void newIntentShowsItsArticlesUnderItsSection() throws Exception {
        Activity article = AppStart.openArticle(AppStart.launch(), "Council passes city budget");
        // The article was opened with a list of ids. Its last id becomes the only article in the
        // new intent.
        ArrayList<String> ids = article.getIntent().getStringArrayListExtra(ArticlesActivity.EXTRA_ARTICLES_LIST);
        String lastId = ids.get(ids.size() - 1);
        Intent next = new Intent(article.getIntent()).putExtra(ArticlesActivity.EXTRA_SECTION_NAME, "Weather")
                .putStringArrayListExtra(ArticlesActivity.EXTRA_ARTICLES_LIST, new ArrayList<>(List.of(lastId)))
                .putExtra(ArticlesActivity.EXTRA_ARTICLE, lastId);
        // The intent is delivered to the running activity as a second launch into it would be,
        // without recreating the activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(article, next);
        ShadowLooper.idleMainLooper();
        assertEquals("Weather", ((AppCompatActivity) article).getSupportActionBar().getTitle().toString());
        ArticlesRecyclerView pager = ((ArticlesFragment) ((AppCompatActivity) article).getSupportFragmentManager()
                .findFragmentById(R.id.content)).getArticlesRecyclerView();
        // The pager now holds only the single id from the new list.
        assertEquals(1, pager.getAdapter().getItemCount());
    }

    /** The body list of the page on screen, laid out tall enough to bind every item. */
    private static ArticleContentView body(Activity article) {
        ArticlesFragment fragment = (ArticlesFragment) ((AppCompatActivity) article).getSupportFragmentManager()
                .findFragmentById(R.id.content);
        ArticlesRecyclerView pager = fragment.getArticlesRecyclerView();
        // getCurrentPosition picks the page on screen. Its holder must be an
        // ArticleBodyViewHolder, or the cast fails.
        ArticleContentView body = ((ArticleBodyViewHolder) pager.findViewHolderForAdapterPosition(pager.getCurrentPosition())).contentView;
        layOut(body, 8000);
        return body;
    }

    private static void layOut(View body, int height) {
        // Posted main-thread work runs before measuring, so bound items hold their data.
        ShadowLooper.idleMainLooper();
        // Twice: an item that the first pass brings in may change size (the in-read ad slot collapses).
        for (int pass = 0; pass < 2; pass++) {
            // The width is exactly 480 px and the height is the given value. layout then places
            // the children at that size.
            body.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            body.layout(0, 0, 480, height);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Map<Class<?>, RecyclerView.ViewHolder> holders(RecyclerView list) {
        Map<Class<?>, RecyclerView.ViewHolder> holders = new HashMap<>();
        // Children are walked from last to first, so when a holder class appears more than once,
        // the top-most one overwrites the others and is the one returned.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            holders.put(holder.getClass(), holder);
        }
        return holders;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        // If the id is missing from the holder or is not a TextView, an exception is thrown and
        // the test fails.
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
