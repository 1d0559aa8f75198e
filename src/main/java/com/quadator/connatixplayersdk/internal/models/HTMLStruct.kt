package com.quadator.connatixplayersdk.internal.models

/**
 * The three parts of the player page: what goes in the head, then the body content and the
 * element after it.
 */
class HTMLStruct(val header: String, val content: String, val bodyElement: String)
