package com.selrator

import android.net.Uri

/**
 * The main screen's link rules: a link resolves against the site's content address, and a link to
 * another host is external.
 */
class UrlUtils(private val siteUrl: String?) {

    /** The absolute address of [url]: unchanged when it has a scheme, else taken from the site's. Null when it cannot be resolved. */
    fun resolveUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        if (Uri.parse(url).scheme != null) return url
        val site = siteUrl?.let { Uri.parse(it) }?.takeIf { it.scheme != null } ?: return null
        return site.buildUpon().encodedPath(if (url.startsWith("/")) url else "/$url").build().toString()
    }

    /** True when [url] is on another host than the site's. */
    fun isExternalWebLink(url: String): Boolean =
        Uri.parse(url).let { it.scheme != null || it.host != null } &&
            !Uri.parse(url).host.equals(siteUrl?.let { Uri.parse(it).host }, ignoreCase = true)
}
