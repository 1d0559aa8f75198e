/*
 * Robolectric tests of the sections menu opened from the launched main screen. Touching a header's
 * expand control inserts or removes its sub-section rows, and tapping a title opens that section.
 * titles() reads the menu adapter's items, so rows scrolled out of view still count. touch() sends
 * a raw down and up pair at the control's centre, so the header's own touch handling decides the
 * outcome. touchExpandControl then idles the main looper five times so the menu's posted updates
 * run before the titles are read.
 */
package com.evrerel.view.menu;

import static com.dorbeza.AppStart.menuRows;
import static com.dorbeza.AppStart.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The sections menu's headers: the expand control shows and hides sub-sections; the title opens the section. */
@RunWith(RobolectricTestRunner.class)
public class SectionsMenuTest {
    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void headerExpandsAndCollapsesItsSubSections() throws Exception {
        Activity activity = AppStart.launch();
        AppStart.openMenu(activity);
        assertEquals(List.of("News", "Sports", "Entertainment", "Games", "Saved"), titles(activity));

        touchExpandControl(activity, "Sports");
        // The two sub-sections of Sports are inserted directly after it.
        assertEquals(List.of("News", "Sports", "Baseball", "Basketball", "Entertainment", "Games", "Saved"), titles(activity));

        touchExpandControl(activity, "Sports");
        assertEquals(List.of("News", "Sports", "Entertainment", "Games", "Saved"), titles(activity));
    }

    @Test
    public void quickSecondTapOnTheExpandControlLeavesTheMenuInOrder() throws Exception {
        Activity activity = AppStart.launch();
        AppStart.openMenu(activity);
        // The second tap lands before the menu has laid out the first one's rows: it changes nothing.
        touch(activity, "Sports");
        touch(activity, "Sports");
        // Five idles let both taps and the menu's posted work finish.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("News", "Sports", "Baseball", "Basketball", "Entertainment", "Games", "Saved"), titles(activity));
        // The header still counts as expanded, so the next tap collapses it.
        touchExpandControl(activity, "Sports");
        assertEquals(List.of("News", "Sports", "Entertainment", "Games", "Saved"), titles(activity));
    }

    @Test
    public void subSectionAndHeaderTitleOpenTheirSections() throws Exception {
        Activity activity = AppStart.launch();
        AppStart.openMenu(activity);
        touchExpandControl(activity, "Sports");
        // Tapping a sub-section row opens it: both the activity title and the screen content
        // switch to that section.
        AppStart.tap(activity, row(activity, "Baseball"));
        assertEquals("Baseball", activity.getTitle().toString());
        assertTrue(screenText(activity).contains("Pilots' home opener sells out"));

        // The menu is opened again before the header's title is tapped.
        AppStart.openMenu(activity);
        // Tapping the title text rather than the expand control opens the section instead of
        // expanding it.
        AppStart.tap(activity, row(activity, "Sports"));
        assertEquals("Sports", activity.getTitle().toString());
        assertTrue(screenText(activity).contains("Harbor Hawks win in overtime"));
    }

    /** The menu's rows, shown or scrolled off. */
    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (MenuItem item : ((HierarchyMenuView) activity.findViewById(R.id.menu)).getAdapter().getItems()) {
            titles.add(item.getTitle().toString());
        }
        return titles;
    }

    private static TextView row(Activity activity, String title) {
        // The first row from AppStart.menuRows with exactly this text is returned. If there is
        // none, the AssertionError fails the test.
        for (TextView row : menuRows(activity)) if (row.getText().toString().equals(title)) return row;
        throw new AssertionError("no menu row " + title);
    }

    /** A finger's tap on the header row's expand control (the right end of the row). */
    private static void touchExpandControl(Activity activity, String title) {
        touch(activity, title);
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(Activity activity, String title) {
        // The title's parent is the header row, which receives the touch.
        View header = (View) row(activity, title).getParent();
        View control = header.findViewById(R.id.header_transition_container);
        // control.getLeft() is relative to the control's parent, so x is the control's centre when
        // that parent is the header.
        float x = control.getLeft() + control.getWidth() / 2f;
        float y = header.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, and the up event follows 50 ms later, so the pair
        // reads as a quick tap.
        header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
