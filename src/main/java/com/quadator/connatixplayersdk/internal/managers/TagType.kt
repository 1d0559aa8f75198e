package com.quadator.connatixplayersdk.internal.managers

/**
 * The kinds of markup HTMLFactory.wrapContent can produce.
 */
internal enum class TagType {
    TITLE,
    H1,
    PARAGRAPH,
    DIV,
    SCRIPT,
    ROBIN_IFRAME,
    INITIALIZE_PLAYER
}
