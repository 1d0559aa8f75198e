package com.main.paywall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.main.paywall.database.DataHelper;
import com.main.paywall.database.model.User;
import com.main.paywall.network.APIManager;
import com.main.paywall.network.IResponseListener;
import com.selrator.BaseApplication;

/**
 * The app's paywall: who is signed in and whether they may read premium content. Premium access
 * comes from the account ("all_access") or from a subscription bought on this device.
 */
public class PaywallHelper {
    private static PaywallHelper instance;

    private final AccessHelper accessHelper = new AccessHelper(this);
    private APIManager apiManager;

    public static synchronized PaywallHelper getInstance() {
        if (instance == null) {
            instance = new PaywallHelper();
        }
        return instance;
    }

    public boolean isUserLoggedIn() {
        return getLoggedInUser() != null;
    }

    public User getLoggedInUser() {
        return DataHelper.getLoggedInUser();
    }

    public boolean isFacebookLogin() {
        return isUserLoggedIn() && "FACEBOOK".equalsIgnoreCase(DataHelper.getLoginProvider());
    }

    public boolean isPremiumUser() {
        User user = getLoggedInUser();
        return (user != null && "all_access".equals(user.getAccessLevel())) || hasActiveDeviceSubscription();
    }

    /**
     * True while a subscription bought through the store on this device has not expired. The
     * store records a purchase's expiry in the "paywall_billing" preferences.
     */
    public boolean hasActiveDeviceSubscription() {
        SharedPreferences billing = BaseApplication.instance.getSharedPreferences("paywall_billing", Context.MODE_PRIVATE);
        return billing.getLong("subscriptionExpiry", 0L) > System.currentTimeMillis();
    }

    /**
     * Signs the user out: the paywall API's session log-out; the listener gets the signed-out user,
     * or a failure when nobody was signed in.
     */
    public void logout(Activity activity, IResponseListener listener) {
        apiManager.logOutSession(listener);
    }

    public void cleanUsers() {
        DataHelper.clearUsers();
    }

    public APIManager getAPIManager() {
        return apiManager;
    }

    public void setAPIManager(APIManager apiManager) {
        this.apiManager = apiManager;
    }

    public AccessHelper getAccessHelper() {
        return accessHelper;
    }
}
