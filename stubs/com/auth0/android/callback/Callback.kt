// Stand-in for the Auth0 Android SDK's result callback (com.auth0.android.callback.Callback).
package com.auth0.android.callback

import com.auth0.android.Auth0Exception

public interface Callback<T, U : Auth0Exception> {
    public fun onSuccess(result: T)

    public fun onFailure(error: U)
}
