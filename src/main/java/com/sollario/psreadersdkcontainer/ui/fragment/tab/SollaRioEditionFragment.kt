package com.sollario.psreadersdkcontainer.ui.fragment.tab

import androidx.fragment.app.Fragment
import com.sollario.configlib.ConfigInstance
import com.sollario.timessdk.SdkManagerInstance

/**
 * The SDK editions tab: the reader config it is built with (the SDK's config instance, the app
 * code and theme colour of its arguments) is applied before its editions load.
 */
open class SollaRioEditionFragment : Fragment() {

    val configInstance: ConfigInstance?
        get() = SdkManagerInstance.sdkManager?.configInstance

    val appCode: String?
        get() = arguments?.getString(ARG_APP_CODE)

    val themeColor: String?
        get() = arguments?.getString(ARG_THEME_COLOR)

    companion object {
        const val ARG_APP_CODE = "appCode"
        const val ARG_THEME_COLOR = "themeColor"
    }
}
