/*
 * Game variant of WebViewFragment that swaps the host toolbar's up arrow for a done button while
 * it is shown, and asks the page to save before pausing. onViewCreated looks up the toolbar and
 * button in the host activity and keeps them in fields; onDestroy uses those fields to hide the
 * button and restore the up arrow.
 */
package com.selrator.webview

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.freerange360.mpp.NYDN.R

class GameWebViewFragment : WebViewFragment() {
    var toolbar: Toolbar? = null
    var doneButton: Button? = null
    var hostActivity: AppCompatActivity? = null

    override fun onDestroy() {
        super.onDestroy()
        // Restores only when both views were found in onViewCreated, the same condition under
        // which the button was shown.
        if (toolbar != null && doneButton != null) {
            doneButton?.setVisibility(View.GONE)
            hostActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onPause() {
        if (webView != null) {
            // The listener is registered once per page, then the beforeunload event is dispatched
            // to it. Both scripts are queued before the base class pause runs.
            webView?.evaluateJavascript(
                "if (!window.forceSaveListenerAdded) {" +
                        " window.forceSaveListenerAdded = true;" +
                        " window.addEventListener('beforeunload', function() {" +
                        "  localStorage.setItem('forceSaveKey', 'true');" +
                        "  setTimeout(function() { }, 500);" +
                        " });" +
                        "}",
                null
            )
            webView?.evaluateJavascript(
                "(function() { window.dispatchEvent(new Event('beforeunload')); })();",
                null
            )
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host is not an AppCompatActivity.
        hostActivity = requireActivity() as AppCompatActivity?
        toolbar = hostActivity?.findViewById<Toolbar>(R.id.toolbar)
        doneButton = toolbar?.findViewById<Button>(R.id.toolbar_done_button)

        // The up arrow is turned off before the early return, so it stays off even when the done
        // button is missing, and onDestroy then leaves it off.
        hostActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        if (toolbar == null || doneButton == null || hostActivity == null) {
            return
        }
        doneButton?.setVisibility(View.VISIBLE)
        hostActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        doneButton?.setOnClickListener {
            // Goes through the host's back handling; in WebViewActivity that steps back through
            // web history before leaving the activity.
            hostActivity?.onBackPressed()
        }
    }

    companion object
}
