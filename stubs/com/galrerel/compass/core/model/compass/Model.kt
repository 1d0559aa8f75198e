// Stand-in for the Compass page-view analytics SDK (no registry serves it): its page and reader
// kinds.
package com.galrerel.compass.core.model.compass

/** The page a reader is on. */
data class Page(val url: String)

/** What kind of reader is reading. */
enum class UserType { ANONYMOUS, LOGGED, PAID }
