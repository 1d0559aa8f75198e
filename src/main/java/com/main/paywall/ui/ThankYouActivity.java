package com.main.paywall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after a subscription purchase. Type 1 thanks the user; type 2 also asks them to log in so
 * the subscription reaches their account.
 */
public class ThankYouActivity extends AppCompatActivity {
    private static final String EXTRA_TYPE = "thank_you_type";
    private static final String EXTRA_MESSAGE = "message";

    /** message, when not null, replaces the standard text; both are shown the same wherever the
     * purchase was made. */
    public static Intent getLauncherIntent(Context context, int type, boolean fromSettings, String message) {
        return new Intent(context, ThankYouActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (message == null) {
            message = getIntent().getIntExtra(EXTRA_TYPE, 1) == 2
                    ? "Thank you for subscribing. Log in to use your subscription."
                    : "Thank you for subscribing.";
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        setContentView(text);
    }
}
