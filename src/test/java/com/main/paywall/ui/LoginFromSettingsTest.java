/*
 * Runs the paywall sign-in flow from the settings screen, with the @After hook stopping the server
 * AppStart holds after each test. One test adds a Google account to the shadow account manager,
 * signs in, checks the settings rows and paywall state, follows a topic from an article and waits
 * for the server to record it, then logs out through a confirmation dialog. The other signs in
 * with no account and expects the error text on the login screen, which stays open.
 */
package com.main.paywall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.preference.Preference;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.main.paywall.PaywallHelper;
import com.selrator.articles.ArticlesActivity;
import com.selrator.settings.BaseSettingsActivity;
import com.selrator.settings.BaseSettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/**
 * Settings' "Log in" row opens the sign-in screen; Google sign-in there signs the device's Google
 * account in to its paywall account (still with no subscription); a topic the article screen
 * follows then reaches the account; the row then logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFromSettingsTest {
    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void googleSignInFromSettingsThenTopicThenLogOut() throws Exception {
        Activity main = AppStart.launch();
        // Must be added before sign-in; the second test skips it and gets the no-account error
        // instead.
        shadowOf(AccountManager.get(main)).addAccount(new Account("reader@example.com", "com.google"));
        ActivityController<BaseSettingsActivity> settings = AppStart.openSettings(main);
        BaseSettingsFragment fragment = (BaseSettingsFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        LoginActivity login = openLogin(settings.get(), fragment);
        tapSignIn(login);
        // Sign-in completes later, so the test waits until the login screen finishes itself before
        // reading any state.
        AppStart.waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        // Pausing and resuming lets the settings screen pick up the new login state before its
        // rows are read.
        settings.pause().resume();
        Preference loginRow = fragment.findPreference("prefLogin");
        assertEquals("Click to log out", loginRow.getTitle().toString());
        assertEquals("reader@example.com", loginRow.getSummary().toString());
        assertEquals("No Active Subscription", fragment.findPreference("prefSubscriptionType").getTitle().toString());
        assertFalse(PaywallHelper.getInstance().isPremiumUser());

        Activity article = AppStart.openArticle(main, "Council passes city budget");
        ((ArticlesActivity) article).followTopic("city-hall", "City Hall");
        String userId = PaywallHelper.getInstance().getLoggedInUser().getUserId();
        // The follow reaches the server later, so the test waits until topicsOf for the logged-in
        // user id is no longer null, then expects exactly the one followed topic.
        AppStart.waitFor(() -> AppStart.paywallServer.topicsOf(userId) != null);
        assertEquals(Set.of("city-hall"), AppStart.paywallServer.topicsOf(userId));

        loginRow.performClick();
        // While logged in, clicking the login row shows a confirmation dialog; its positive button
        // logs out, and idling the main looper runs the resulting work before the checks.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PaywallHelper.getInstance().getLoggedInUser());
        assertEquals("Log in or Create Account", loginRow.getTitle().toString());
    }

    @Test
    public void signInWithoutGoogleAccountFailsOnTheScreen() throws Exception {
        Activity main = AppStart.launch();
        ActivityController<BaseSettingsActivity> settings = AppStart.openSettings(main);
        BaseSettingsFragment fragment = (BaseSettingsFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        LoginActivity login = openLogin(settings.get(), fragment);
        tapSignIn(login);
        // Waits for the failure text rather than for the screen to finish, because a failed
        // sign-in leaves the login screen open.
        AppStart.waitFor(() -> AppStart.screenText(login).contains("Sign-in failed"));
        assertTrue(AppStart.screenText(login).contains("Sign-in failed: No Google account on this device"));
        assertFalse(login.isFinishing());
        assertFalse(PaywallHelper.getInstance().isUserLoggedIn());
    }

    /**
     * Clicking the row only records the start request on the settings shadow; the login screen is
     * then built from that same intent and taken through its lifecycle by setup.
     */
    private static LoginActivity openLogin(Activity settings, BaseSettingsFragment fragment) {
        fragment.findPreference("prefLogin").performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void tapSignIn(LoginActivity login) {
        // Depends on the login layout: the content view's first child is a group whose child at
        // index 1 is the sign-in button, so moving that view breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
    }
}
