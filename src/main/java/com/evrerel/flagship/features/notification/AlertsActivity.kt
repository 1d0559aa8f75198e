/*
 * Hosts the alerts list and hands an image loader to whatever asks for one: the loader is fetched
 * from the application's service locator on each access, and the list fragment is placed in its
 * container only on a fresh start.
 */
package com.evrerel.flagship.features.notification

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.freerange360.mpp.NYDN.R
import com.lorvalor.android.volley.toolbox.AnimatedImageLoader
import com.lorvalor.android.volley.toolbox.ImageLoaderProvider
import com.selrator.IMainApp

/** The alerts screen: the alerts list (NotificationsFragment). */
class AlertsActivity : AppCompatActivity(), ImageLoaderProvider {

    override val imageLoader: AnimatedImageLoader
        get() = (application as IMainApp).serviceLocator.animatedImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alerts)
        setTitle(R.string.alerts_title)
        // On recreation the fragment manager restores the list already there, so replacing it
        // again would throw away that restored fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.alerts_container, NotificationsFragment()).commit()
        }
    }

    /**
     * Logs the failure with its stack trace and tells the reader with a short toast.
     */
    fun showError(t: Throwable) {
        Log.e("AlertsActivity", "alerts", t)
        Toast.makeText(this, R.string.alerts_error, Toast.LENGTH_SHORT).show()
    }
}
