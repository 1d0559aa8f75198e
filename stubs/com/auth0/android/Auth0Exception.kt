// Stand-in for the Auth0 Android SDK's base exception (com.auth0.android.Auth0Exception). The
// served SDK declares its BaseRequest module-internal and needs OkHttp 4, so the sign-in pieces the
// code names are stood in for here.
package com.auth0.android

public open class Auth0Exception(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
