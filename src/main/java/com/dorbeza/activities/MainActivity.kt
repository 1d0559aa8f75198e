package com.dorbeza.activities

import android.os.Bundle
import com.dorbeza.settings.OneTrustHelper
import com.selrator.BaseMainActivity

/** The launcher: the main screen with its sections menu. */
class MainActivity : BaseMainActivity() {
    override val articlesActivityClass: Class<*> = ArticlesActivity::class.java

    private val oneTrustHelper = OneTrustHelper()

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
