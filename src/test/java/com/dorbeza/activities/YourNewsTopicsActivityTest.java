/*
 * Opens "Your topics" from the intent that the main screen's topics action asks for. It ticks one
 * topic's box, taps a parent row and ticks a sub-topic that appears, then closes the screen. The
 * choice is checked twice: in BasePrefUtils and in a newly built screen. row lays the list out
 * before every search so that its rows exist as children.
 */
package com.dorbeza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.selrator.settings.BasePrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;

/** "Your topics" lists the topics config; chosen topics and sub-topics are kept and shown again. */
@RunWith(RobolectricTestRunner.class)
public class YourNewsTopicsActivityTest {
    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void chosenTopicAndSubTopicPersist() throws Exception {
        Activity main = AppStart.launch();
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.action_topics));
        // Robolectric records the intent instead of starting the screen, so the test builds the
        // activity from it and keeps the controller to close it later.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<YourNewsTopicsActivity> controller = Robolectric.buildActivity(YourNewsTopicsActivity.class, intent).setup();
        Activity topics = controller.get();

        // Sports is ticked through its checkbox, while Local news is tapped on the row itself. The
        // Transit row is looked up only after that tap and an idle, so it is expected to appear
        // then.
        row(topics, "Sports").findViewById(R.id.topic_check).performClick();
        row(topics, "Local news").performClick();
        idle();
        row(topics, "Transit").performClick();
        idle();
        assertTrue(((CheckBox) row(topics, "Transit").findViewById(R.id.topic_check)).isChecked());
        // The screen goes through its whole close before the stored choice is read.
        controller.pause().stop().destroy();

        // The comparison uses sets, so order does not count. The tapped parent "Local news" is not
        // expected among the stored values.
        assertEquals(new HashSet<>(List.of("sports", "transit")), new HashSet<>(BasePrefUtils.getSelectedTopics(main)));
        // This build has no intent, so the ticks have to come from the stored choice.
        Activity again = Robolectric.buildActivity(YourNewsTopicsActivity.class).setup().get();
        assertTrue(((CheckBox) row(again, "Sports").findViewById(R.id.topic_check)).isChecked());
        assertFalse(((CheckBox) row(again, "Arts").findViewById(R.id.topic_check)).isChecked());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity activity, String title) {
        ViewGroup list = activity.findViewById(R.id.topics_list);
        // The list is measured and laid out at 480x800 so that its rows become children. Only rows
        // that fit are searched, and a missing title fails with the AssertionError below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.topic_title)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no topic row " + title);
    }
}
