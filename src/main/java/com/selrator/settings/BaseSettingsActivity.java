/*
 * Settings screen that hosts fragments in fragment_container, starting with BaseSettingsFragment.
 * Its fragments call back to open the alert topics, offline reading and subscription purchase
 * fragments, to show messages in confirmation dialogs and to toggle a progress dialog. It routes
 * dialog button clicks and purchase results to the login or thank-you screens, finishing itself in
 * most of those cases.
 */
package com.selrator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.freerange360.mpp.NYDN.R;
import com.main.paywall.ui.BillingBaseActivity;
import com.main.paywall.ui.LoginActivity;
import com.main.paywall.ui.ThankYouActivity;
import com.selrator.GenericDialogFragment;
import com.selrator.notifications.AlertTopicsFragment;

public class BaseSettingsActivity extends BillingBaseActivity implements BaseSettingsFragment.FragmentInteraction, GenericDialogFragment.Interaction {
    public enum SubsLoginStates {
        SUBS_BEFORE_LOGIN,
        SUBS_AFTER_LOGIN;
    }

    @Override
    public final void openAlertSettings() {
        openFragment(new AlertTopicsFragment(), true);
    }

    @Override
    public final void alert(String message) {
        openConfirmationDialogFragment("Alert", message, "OK", null);
    }

    @Override
    public final void complain(String message) {
        openConfirmationDialogFragment("Error", message, "OK", null);
    }

    @Override
    public final int getFragmentContainerViewId() {
        return R.id.fragment_container;
    }

    @Override
    public final void openOfflineReadingPreferences() {
        openFragment(new SettingsOfflineFragment(), true);
    }

    @Override
    public final void onDialogButtonClick(int which, String label) {
        if (!TextUtils.isEmpty(label)) {
            if (which == 0) {
                if (label.equals(getString(R.string.thankq_login))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else if (label.equals(getString(R.string.thankq_cancel))) {
                    finish();
                }
            } else if (which == 1 && label.equals(getString(R.string.thankq_ok))) {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before the first fragment so its container view exists.
        setContentView(R.layout.activity_settings);
        initToolbar(getString(R.string.settings_title));
        openFragment(new BaseSettingsFragment(), false);
    }

    @Override
    public final void openPurchase(String key) {
        Log.d("BillingTest", "new Instance");
        // Only the "prefBuySubscription" key opens the purchase fragment; null or other keys are
        // ignored.
        if (key != null && key.equals("prefBuySubscription")) {
            openFragment(buySubscriptionFragment(), true);
        }
    }

    @Override
    public final void setWaitScreen(boolean visible) {
        openProgressDialogFragment(visible);
    }

    @Override
    public final void updateUIPromptingLoginPostPurchase() {
        String tag = "thankyouScreenCheck";
        String message = "BaseSettingsActivity- updateUIPromptingLoginPostPurchase";
        Log.d(tag, message);
        // This screen stays open here, whereas updateUIWithThankYou finishes it after starting
        // ThankYouActivity.
        startActivity(ThankYouActivity.getLauncherIntent(this, 2, true, null));
    }

    @Override
    public final void updateUIWithThankYou() {
        String tag = "thankyouScreenCheck";
        String message = "BaseSettingsActivity- updateUIWithThankYou";
        Log.d(tag, message);
        startActivity(ThankYouActivity.getLauncherIntent(this, 1, true, null));
        finish();
    }

    @Override
    public final void showError(String message) {
        // No title is passed, so the dialog shows only the message and an OK button.
        openConfirmationDialogFragment(null, message, getString(R.string.thankq_ok), null);
    }
}
