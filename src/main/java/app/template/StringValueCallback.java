/*
 * Receives a string value through Android's WebView callback interface and discards it.
 */
package app.template;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback<String> {

    @Override
    public final void onReceiveValue(String s) {
        // result is ignored
    }
}
