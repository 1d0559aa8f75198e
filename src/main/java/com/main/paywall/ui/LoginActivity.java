package com.main.paywall.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.main.paywall.GoogleSignInHelper;
import com.main.paywall.PaywallHelper;
import com.main.paywall.network.IDefaultAPIResponse;
import com.main.paywall.network.IResponseListener;

/**
 * The sign-in screen: "Sign in with Google" signs in with the device's Google account and hands its
 * id token to the paywall API, which signs the user in to their account. The screen closes once
 * the user is signed in; a failure is shown on it. A running request shows the progress bar.
 */
public class LoginActivity extends AppCompatActivity implements IResponseListener {
    private ProgressBar progress;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Log in");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        message = new TextView(this);
        message.setText("Log in to your account.");
        Button google = new Button(this);
        google.setText("Sign in with Google");
        google.setOnClickListener(v -> signInWithGoogle());
        progress = new ProgressBar(this);
        progress.setVisibility(View.GONE);
        root.addView(message);
        root.addView(google);
        root.addView(progress);
        setContentView(root);
    }

    private void signInWithGoogle() {
        showProgress(true);
        GoogleSignInHelper.getInstance(this).signIn()
                .addOnSuccessListener(this, account ->
                        PaywallHelper.getInstance().getAPIManager().loginWithGoogle(this, account.getIdToken(), this))
                .addOnFailureListener(this, e -> onFailure(e.getMessage()));
    }

    public void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(IDefaultAPIResponse response) {
        showProgress(false);
        finish();
    }

    @Override
    public void onFailure(String errorMessage) {
        showProgress(false);
        message.setText("Sign-in failed: " + errorMessage);
    }
}
