/*
 * Covers the games landing reached from the main screen and the Smart Friends feature flag, using
 * AppStart to launch the app and its VwoServer to receive events. Before each test, WorkManager is
 * replaced by its test version with a synchronous executor, so queued uploads run only when the
 * test driver marks their constraints and delay as met. The server AppStart holds is stopped after
 * each test. rowTitled and waitFor find a landing row by its text and poll while idling the main
 * looper.
 */
package com.selrator.games;

import static com.dorbeza.AppStart.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.google.gson.JsonObject;
import com.selrator.webview.WebViewActivity;
import com.vwo.VWO;
import com.vwo.models.user.VWOUserContext;
import com.vwo.server.VwoServer;
import identity.UtilsHash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The menu's "Games" opens the games landing; a row opens its game; the Smart Friends flag is
 * evaluated against the VWO stand-in's settings and its events reach the service in a batch.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesLandingTest {
    @Before
    public void testWorkManager() {
        // Set up before each test launches the app, so the upload work queued later goes to the
        // test WorkManager; SynchronousExecutor runs work on the thread that triggers it.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void stop() {
        AppStart.stopServer();
    }

    @Test
    public void gamesOpensLandingWhoseRowOpensItsGame() throws Exception {
        Activity activity = openGames();
        assertEquals("Games", activity.getTitle().toString());
        // In the collected screen text a row's title and description are separated by a newline.
        assertTrue(screenText(activity).contains("Crossword\nThe daily crossword."));
        assertTrue(screenText(activity).contains("Sudoku"));

        rowTitled(activity, "Sudoku").performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
        // The game opens in the app's web view screen, with its URL, its upper-cased title and a
        // game flag passed as extras.
        assertEquals("https://games.example.com/sudoku", game.getStringExtra("web_url_param"));
        assertEquals("SUDOKU", game.getStringExtra("title_param"));
        assertTrue(game.getBooleanExtra("is_game", false));
    }

    @Test
    public void landingPageIsMadeAgainWhenTheScreenIsRecreated() throws Exception {
        Activity activity = openGames();
        Bundle state = new Bundle();
        // Saves state as the system would before destroying the screen; setup(state) then hands it
        // to the new instance's creation.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        // As after a rotation: a new screen from the saved state, whose fragment manager makes the page again.
        FragmentActivity recreated = (FragmentActivity) Robolectric.buildActivity(activity.getClass(), activity.getIntent())
                .setup(state).get();
        assertTrue(recreated.getSupportFragmentManager().findFragmentById(R.id.section_fragment) instanceof GamesLandingPageFragment);
    }

    @Test
    public void smartFriendsFlagIsOnAndItsEventsReachTheServiceInABatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openGames();
        VwoServer vwo = AppStart.vwoServer();
        // Crossword and Word Search have Smart Friends; the flag's rollout takes non-subscribers.
        WorkManager work = WorkManager.getInstance(app);
        // The upload is queued as unique work named VwoUploader; waiting until it exists while the
        // server still has no events shows that events are held until the work runs.
        waitFor(() -> uploadWork(work) != null);
        assertTrue(vwo.events().isEmpty());

        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        // Under the test driver the work runs only once both its constraints and its initial delay
        // are marked met.
        driver.setAllConstraintsMet(uploadWork(work).getId());
        driver.setInitialDelayMet(uploadWork(work).getId());
        // Both events are expected to arrive from the one run of the upload work.
        waitFor(() -> vwo.events().size() == 2);
        // Built by the SDK's FmeEvents: the visitor's id is the user's, hashed within the account.
        for (JsonObject event : vwo.events()) {
            // Every event in the batch must carry the same event name and the same hashed visitor
            // id, since all come from one user.
            JsonObject data = event.getAsJsonObject("d");
            assertEquals("smartFriendsTap", data.getAsJsonObject("event").get("name").getAsString());
            assertEquals(UtilsHash.INSTANCE.hash("No user ID found", "1012345"), data.get("visId").getAsString());
        }
    }

    @Test
    public void smartFriendsRolloutTakesNonSubscribersOnly() throws Exception {
        openGames();
        // The two contexts differ only in the subscriber custom variable: true leaves the user out
        // of the rollout, false takes them in.
        VWOUserContext user = new VWOUserContext();
        user.setId("reader-1");
        user.setCustomVariables(Map.of("subscriber", true));
        assertFalse(VWO.getInstance().getFlag("smartFriends", user));
        VWOUserContext other = new VWOUserContext();
        other.setId("reader-2");
        other.setCustomVariables(Map.of("subscriber", false));
        assertTrue(VWO.getInstance().getFlag("smartFriends", other));
    }

    /**
     * Returns the first work info under the unique name, or null while nothing is queued; the
     * future's checked exceptions are rethrown unchecked so the helper can be called inside a
     * BooleanSupplier.
     */
    private static WorkInfo uploadWork(WorkManager work) {
        try {
            List<WorkInfo> infos = work.getWorkInfosForUniqueWork("VwoUploader").get();
            return infos.isEmpty() ? null : infos.get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call launches the app afresh through AppStart before opening the games screen.
     */
    private static Activity openGames() throws Exception {
        return AppStart.openGames(AppStart.launch());
    }

    /**
     * Searches only the rows the RecyclerView has as children, that is the ones laid out; a title
     * not among them fails with the titles seen, in layout order.
     */
    private static View rowTitled(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.RV_games_recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String text = ((TextView) row.findViewById(R.id.TV_game_item_title)).getText().toString();
            if (text.equals(title)) return row;
            titles.add(text);
        }
        throw new AssertionError(title + " not among " + titles);
    }

    /**
     * Polls every 20 ms, idling the main looper on each pass so posted work can run, and throws
     * AssertionError once ten seconds pass without the condition holding; an interrupt is rethrown
     * as IllegalStateException.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
