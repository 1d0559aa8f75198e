/*
 * Exercises the video player view by calling the page bridge object it registers on its web view,
 * as the page's script would. bridgeOf fetches that object from the shadow web view under the name
 * androidSDKInterface. The tests feed it player events, a render notice and an ad request, idle
 * the main looper so posted work runs, and then check the event callback, the loaded page, the
 * evaluated script and the ad layers.
 */
package com.quadator.connatixplayersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.freerange360.mpp.NYDN.R;
import com.quadator.connatixplayersdk.external.AppSettings;
import com.quadator.connatixplayersdk.external.ConnatixPlayer;
import com.quadator.connatixplayersdk.external.ElementsConfig;
import com.quadator.connatixplayersdk.external.EventType;
import com.quadator.connatixplayersdk.external.PlayerEvent;
import com.quadator.connatixplayersdk.internal.managers.WebPlayerInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The video player view as a screen builds it: the player page's calls through its androidSDKInterface bridge. */
@RunWith(RobolectricTestRunner.class)
public class ConnatixPlayerTest {

    /**
     * The interface must already be registered by the constructor, since the first test calls this
     * straight after building the player.
     */
    private static WebPlayerInterface bridgeOf(ConnatixPlayer player) {
        return (WebPlayerInterface) shadowOf(player.getWebView()).getJavascriptInterface("androidSDKInterface");
    }

    @Test
    public void playerEventFromThePageReachesTheListener() {
        ConnatixPlayer player = new ConnatixPlayer(Robolectric.setupActivity(Activity.class));
        List<PlayerEvent> heard = new ArrayList<>();
        player.setEventCallback(event -> {
            heard.add(event);
            return Unit.INSTANCE;
        });

        bridgeOf(player).getPlayerEvent("videoStarted", "{\"position\":3}");
        bridgeOf(player).getPlayerEvent("ready", "true");
        // Idling runs work the bridge posted to the main looper, so both events are delivered
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, heard.size());
        assertEquals(EventType.VIDEO_STARTED, heard.get(0).getType());
        // The JSON number 3 arrives as the Double 3.0, so the expected value must be a double; a
        // non-object payload such as "true" is kept as a string under the key value instead.
        assertEquals(3.0, heard.get(0).getData().get("position"));
        assertEquals(EventType.READY, heard.get(1).getType());
        assertEquals("true", heard.get(1).getData().get("value"));
    }

    @Test
    public void configuredPlayerLoadsItsPageAndOnRenderReplaysTheEventsAskedForAndStartsMeasurement() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Consent strings are written before the player is built; the loaded page later carries
        // the TC string and the GPP section ids, so "2__6" shows up as [2,6].
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_TCString", "tc-1").putString("IABGPP_GppSID", "2__6").apply();
        ConnatixPlayer player = new ConnatixPlayer(activity);
        List<PlayerEvent> heard = new ArrayList<>();
        player.setEventCallback(event -> {
            heard.add(event);
            return Unit.INSTANCE;
        });
        // Only events asked for here are passed on, and only once the page reports rendering; the
        // empty check after configuring shows nothing arrives earlier.
        player.listenToEvent(EventType.READY);
        player.listenToEvent(EventType.VIDEO_STARTED);

        player.configurePlayer(new ElementsConfig("player-1", "customer-1", new AppSettings(), null, null, null,
                null, null, null, null, null, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(player.getWebView()).getLastLoadDataWithBaseURL();
        assertEquals("https://connatix.com", page.baseUrl);
        assertTrue(page.data.contains("player-1"));
        assertTrue(page.data.contains("tc-1"));
        assertTrue(page.data.contains("[2,6]"));
        assertTrue(page.data.contains(activity.getPackageName()));
        assertTrue(heard.isEmpty());

        // Reporting the render makes the player deliver READY to the listener, send the other
        // requested event, VIDEO_STARTED, to the page as script, and start its ad measurement
        // session.
        bridgeOf(player).playerIsRendered("rendered");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlayerRendered());
        assertEquals(1, heard.size());
        assertEquals(EventType.READY, heard.get(0).getType());
        assertTrue(shadowOf(player.getWebView()).getLastEvaluatedJavascript().contains(EventType.VIDEO_STARTED.getValue()));
        assertTrue(player.isAdSessionStarted());
    }

    @Test
    public void adRequestFromThePageAddsAnAdLayerForThatPlayer() {
        ConnatixPlayer player = new ConnatixPlayer(Robolectric.setupActivity(Activity.class));
        ViewGroup layers = player.findViewById(R.id.connatixRelativeLayout);

        // The request carries a player id and an ad tag URL; the checks cover only the layer and
        // controller it adds, not whether an ad loads.
        bridgeOf(player).getIMAPlayerEvent("requestAd", "{\"playerId\":\"p1\",\"adTagURL\":\"http://127.0.0.1:9/vast\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, layers.getChildCount());
        assertEquals(1, player.getImaPlayerControllers().size());
        assertNotNull(player.getImaPlayerControllers().get(0));
        assertEquals("p1", player.getImaPlayerControllers().get(0).getPlayerId());
    }
}
