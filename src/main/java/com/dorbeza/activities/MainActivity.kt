package com.dorbeza.activities

import android.os.Bundle
import com.dorbeza.settings.OneTrustHelper
import com.dorbeza.views.MainAppBarLayout
import com.selrator.BaseMainActivity

/** The launcher: the main screen with its sections menu. */
class MainActivity : BaseMainActivity() {
    override val articlesActivityClass: Class<*> = ArticlesActivity::class.java

    private val oneTrustHelper = OneTrustHelper()

    /** The app bar with search and the trending bar (SwitchFunction0 kind 3); this screen's layout has none. */
    var appBarLayout: MainAppBarLayout? = null

    /** Sets up consent: the OneTrust SDK, and its receiver that makes ad targeting follow the user's choice. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oneTrustHelper.setupFromSettings(this)
    }

    override fun onDestroy() {
        oneTrustHelper.unregisterBroadCastReceiver(this)
        super.onDestroy()
    }
}
