package com.velsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorbeza.AppStart;
import com.velsarix.android.appmessages.AppMessagePresenter;
import com.velsarix.android.webview.EcommWebBridge;
import com.velsarix.android.webview.PushNotificationsWebBridge;
import com.velsarix.server.PushServiceServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The push and in-app message SDK as the application's start sets it up, against its service's
 * stand-in (started before the application, as the service is up before the app starts).
 */
@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {
    private static PushServiceServer server;

    @BeforeClass
    public static void startService() throws Exception {
        server = new PushServiceServer();
        server.start();
    }

    @AfterClass
    public static void stopService() {
        server.stop();
    }

    @After
    public void tearDown() {
        server.setAcceptingEvents(true);
        AppStart.stopServer();
    }

    @Test
    public void startLoadsTheConfigAndSendsTheSessionStart() {
        PushSDK sdk = PushSDK.getInstance();
        assertNotNull(sdk);
        waitFor(sdk::getLoaded, 20);
        assertTrue(sdk.isConfigured());
        // The session heartbeat runs each minute; its first tick starts the session.
        waitFor(() -> sdk.getSessionManager$app().getSessionStore().getLastTouched() != null, 75);
        waitFor(() -> sent("SESSION_START"), 5);
    }

    @Test
    public void appInTheForegroundCountsItsSessionRuntime() throws Exception {
        // The SDK's start registers its foreground listener on the process lifecycle: while an
        // activity of the app is started, the session runtime grows each second.
        AppStart.launch();
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("PNSessionAppLifetime", 0)
                .getLong("runtime", 0) >= 2, 10);
    }

    @Test
    public void messageShowsAnswersItsPageAndIsSwipedAway() throws Exception {
        AppMessagePresenter presenter = shownMessage();
        WebView page = presenter.getWebView();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/welcome.html"));

        PushNotificationsWebBridge push = (PushNotificationsWebBridge) shadowOf(page).getJavascriptInterface("PNPushNotifications");
        push.postMessage("{\"action\":\"isSubscribed\",\"correlationId\":\"m0\"}");
        idle();
        assertEquals("window.postMessage({\"correlationId\":\"m0\",\"value\":{\"value\":false}}, '*');",
                shadowOf(page).getLastEvaluatedJavascript());
        // The page's "clear cart" sends an empty cart under the item type that cart updates list items under.
        EcommWebBridge ecomm = (EcommWebBridge) shadowOf(page).getJavascriptInterface("PNEComm");
        ecomm.postMessage("{\"action\":\"clearCart\",\"correlationId\":\"m2\"}");
        waitFor(() -> sentEmptyCart("product"), 10);

        swipeUp(presenter);
        assertTrue(presenter.isDismissed());
        assertFalse(presenter.getView().isAttachedToWindow());
    }

    @Test
    public void eventRefusedByTheServiceIsKeptAndSentOnceTheConnectionIsBack() throws Exception {
        AppMessagePresenter presenter = shownMessage();
        server.setAcceptingEvents(false);
        EcommWebBridge ecomm = (EcommWebBridge) shadowOf(presenter.getWebView()).getJavascriptInterface("PNEComm");
        ecomm.postMessage("{\"action\":\"addToCart\",\"value\":{\"items\":[{\"id\":\"weekend-edition\"}]},\"correlationId\":\"m1\"}");
        // Each failed send is tried again, 200 ms later on the first retry, up to the eighth.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return storedQueue().contains("ADD_TO_CART");
        }, 30);
        assertFalse(sent("ADD_TO_CART"));

        server.setAcceptingEvents(true);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // The queue is flushed on the flush timer's next tick (every 10 seconds).
        waitFor(() -> sent("ADD_TO_CART"), 25);
        waitFor(() -> !storedQueue().contains("ADD_TO_CART"), 5);
    }

    /** Starts the app from its launcher and waits for the service's in-app message to show over it. */
    private static AppMessagePresenter shownMessage() throws Exception {
        Activity activity = AppStart.launch();
        PushSDK sdk = PushSDK.getInstance();
        waitFor(() -> sdk.getAppMessageController() != null && sdk.getAppMessageController().getPresenter() != null
                && sdk.getAppMessageController().getPresenter().getView().isAttachedToWindow(), 20);
        AppMessagePresenter presenter = sdk.getAppMessageController().getPresenter();
        assertTrue(presenter.getView().isAttachedToWindow());
        return presenter;
    }

    /** Drags the message card (its page and close button) from its middle up past the screen top, as a user swipes. */
    private static void swipeUp(AppMessagePresenter presenter) {
        // The page takes the touches (the host's web view takes none); the layout sees each one on its
        // way there.
        ViewGroup layout = presenter.getView();
        View card = (View) presenter.getWebView().getParent();
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        layout.onInterceptTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.onInterceptTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * y / 5, 0));
        }
        layout.onInterceptTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, -y, 0));
        idle();
    }

    private static boolean sent(String action) {
        for (String event : server.events()) {
            if (event.contains("\"action\":\"" + action + "\"")) return true;
        }
        return false;
    }

    /** Whether an UPDATE_CART with an empty list under the key was sent. */
    private static boolean sentEmptyCart(String key) {
        for (String event : server.events()) {
            try {
                JSONObject json = new JSONObject(event);
                JSONObject data = json.optJSONObject("data");
                if (json.optString("action").equals("UPDATE_CART") && data != null && data.optJSONArray(key) != null
                        && data.optJSONArray(key).length() == 0) return true;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    private static String storedQueue() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PNUserData", 0).getAll().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        do {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("Timed out waiting");
    }
}
