package com.dorbeza.config

/**
 * The in-read ad of article pages. Every field defaults to off or zero, so a missing value leaves
 * the slot out.
 */
class InReadAdConfig
{
    val enabled: Boolean = false

    /** The in-read ad network's placement id. */
    val pid: Int = 0

    /** The slot follows this many of the article's text paragraphs. */
    val paragraphsBeforeAd: Int = 0
}
