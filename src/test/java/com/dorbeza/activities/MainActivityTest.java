package com.dorbeza.activities;

import static com.dorbeza.AppStart.menuRows;
import static com.dorbeza.AppStart.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dorbeza.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app opens on the first configured section; the menu opens another one. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void stopServer() {
        // stopServer nulls each field after stopping it, so this is harmless when the test already
        // stopped them itself.
        AppStart.stopServer();
    }

    @Test
    public void menuOpensSecondSection() throws Exception {
        Activity activity = AppStart.launch();
        // launch returns once section_content has children, so the first section's headlines are
        // expected to be showing already.
        assertTrue(screenText(activity).contains("Council passes city budget"));

        AppStart.openMenu(activity);
        List<String> rows = new ArrayList<>();
        for (TextView row : menuRows(activity)) rows.add(row.getText().toString());
        // Titles come back in depth-first order from R.id.menu, so this also fixes the menu's
        // order.
        assertEquals(List.of("News", "Sports", "Entertainment", "Games", "Saved"), rows);

        // Index 1 is "Sports" by the list above. tap waits for the text to change and then stay
        // the same for 500 ms, so the title and the content have both loaded.
        AppStart.tap(activity, menuRows(activity).get(1));
        assertEquals("Sports", activity.getTitle().toString());
        assertTrue(screenText(activity).contains("Harbor Hawks win in overtime"));
        assertFalse(screenText(activity).contains("Council passes city budget"));
    }

    @Test
    public void headlineOpensItsArticleAmongTheSection() throws Exception {
        Activity main = AppStart.launch();
        Activity article = AppStart.openArticle(main, "Subway delays ease on two lines");
        assertTrue(article instanceof ArticlesActivity);
        assertEquals("News", ((ArticlesActivity) article).getSupportActionBar().getTitle().toString());
        assertFalse(screenText(article).contains("Council passes city budget"));
    }

    @Test
    public void serverDownShowsCachedSectionElseError() throws Exception {
        Activity activity = AppStart.launch();
        // The first section has loaded, and every later request now finds no server.
        AppStart.stopServer();

        AppStart.openMenu(activity);
        // Index 2, "Entertainment", was never loaded, so there is nothing cached and the error
        // text shows.
        AppStart.tap(activity, menuRows(activity).get(2));
        assertTrue(screenText(activity).contains("Could not load Entertainment."));

        AppStart.openMenu(activity);
        // Index 0, "News", loaded at launch, so its headline has to come back without the server.
        AppStart.tap(activity, menuRows(activity).get(0));
        assertTrue(screenText(activity).contains("Council passes city budget"));
    }
}
