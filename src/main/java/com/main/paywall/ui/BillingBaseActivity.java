package com.main.paywall.ui;

import android.app.DialogFragment;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selrator.GenericDialogFragment;

/**
 * Base of the screens that can sell a subscription: hosts fragments in the subclass's container
 * and shows the purchase flow's dialogs. The subclass decides how purchase outcomes are shown.
 */
public abstract class BillingBaseActivity extends AppCompatActivity {
    private static final String PROGRESS_TAG = "billing_progress";

    public abstract void alert(String message);

    public abstract void complain(String message);

    public abstract int getFragmentContainerViewId();

    public abstract void setWaitScreen(boolean visible);

    /** A purchase went through while nobody was logged in. */
    public abstract void updateUIPromptingLoginPostPurchase();

    /** A purchase went through for the logged-in user. */
    public abstract void updateUIWithThankYou();

    /** Shows or hides the wait screen while an account request runs. */
    public void setLoading(boolean loading) {
        setWaitScreen(loading);
    }

    public void initToolbar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            setTitle(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /** Puts the fragment in the container; with addToBackStack, back returns to the one before. */
    public void openFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerViewId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** negativeButton may be null for a dialog with one button. */
    public void openConfirmationDialogFragment(String title, String message, String positiveButton, String negativeButton) {
        GenericDialogFragment.newMessage(title, message, positiveButton, negativeButton)
                .show(getFragmentManager(), null);
    }

    public void openProgressDialogFragment(boolean show) {
        DialogFragment shown = (DialogFragment) getFragmentManager().findFragmentByTag(PROGRESS_TAG);
        if (show && shown == null) {
            GenericDialogFragment.newInstance(GenericDialogFragment.MessageType.PROGRESS)
                    .show(getFragmentManager(), PROGRESS_TAG);
        } else if (!show && shown != null) {
            shown.dismissAllowingStateLoss();
        }
    }

    public Fragment buySubscriptionFragment() {
        return new BuySubscriptionFragment();
    }
}
