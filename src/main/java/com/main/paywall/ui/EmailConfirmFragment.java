/*
 * Builds the email-confirmation screen in code: a message above an OK button, whose click finishes
 * the hosting activity.
 */
package com.main.paywall.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Asks the new account's owner to confirm their email address; its button closes the sign-in
 * screen.
 */
public class EmailConfirmFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        message.setText("Check your inbox to confirm your email address.");
        Button done = new Button(inflater.getContext());
        done.setText("OK");
        done.setOnClickListener(this::onViewClicked);
        root.addView(message);
        root.addView(done);
        return root;
    }

    /**
     * getActivity() returns null once the fragment is detached from its activity, so a click
     * arriving then does nothing instead of throwing.
     */
    public void onViewClicked(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
