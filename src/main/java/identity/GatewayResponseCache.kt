/*
 * Names the storage keys under which a gateway response and its expiry are cached.
 */
package identity

import android.content.Context

/**
 * Cache for gateway service responses.
 */
internal class GatewayResponseCache(
    context: Context
) : IdentityStore(context) {
    val gatewayResponseKey = "gatewayResponseKey"
    val gatewayResponseExpiryKey = "gatewayResponseExpiry"
}
