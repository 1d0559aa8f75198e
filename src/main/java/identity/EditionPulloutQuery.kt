package identity

import java.net.URLEncoder

/**
 * The alias-mapping query of the VWO service: the path the stored alias → user id pairs are
 * fetched from (each pair an object with "aliasId" and "userId").
 */
class EditionPulloutQuery {
    /** The path for the pairs, narrowed to one user and/or one alias where given. */
    fun path(userId: String?, aliasId: String?): String =
        "/alias" + listOfNotNull(userId?.let { "u=" + URLEncoder.encode(it, "UTF-8") }, aliasId?.let { "a=" + URLEncoder.encode(it, "UTF-8") })
            .joinToString("&").let { if (it.isEmpty()) "" else "?$it" }
}
