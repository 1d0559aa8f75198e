// Stand-in for the VWO feature-management (FME) SDK, which no registry serves: the user a flag is
// evaluated for.
package com.vwo.models.user

class VWOUserContext {
    var id: String? = null
    var customVariables: Map<String, Any> = emptyMap()

    /** The user's session id; the events tracked for the user carry it. */
    var d: Long? = null
}
