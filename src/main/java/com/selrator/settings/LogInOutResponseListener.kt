/*
 * Reports logout results to a BaseSettingsFragment's host. On failure it clears loading and shows
 * the error. On success it clears stored users, signs out of Google and refreshes the account
 * rows.
 */
package com.selrator.settings

import com.main.paywall.GoogleSignInHelper
import com.main.paywall.PaywallHelper
import com.main.paywall.network.IDefaultAPIResponse
import com.main.paywall.network.IResponseListener

class LogInOutResponseListener(private val fragment: BaseSettingsFragment) : IResponseListener {

    override fun onFailure(errorMessage: String) {
        fragment.listener.apply {
            setLoading(false)
            showError(errorMessage)
        }
    }

    override fun onSuccess(response: IDefaultAPIResponse) {
        fragment.listener.setLoading(false)
        PaywallHelper.getInstance().isFacebookLogin
        PaywallHelper.getInstance().cleanUsers()
        GoogleSignInHelper.getInstance(fragment.context).signOut()
        fragment.updateAccountPreferences()
    }

}
