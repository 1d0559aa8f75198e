package com.sollario.timessdk.ui.fragment.reader

import com.sollario.reader_sdk.fragment.reader.PSReader

/**
 * The reader of template editions: the edition's template pages, one at a time (the reader fragment
 * that the feed-edition publication opens, and the popups class of a published edition).
 */
open class TemplateReader : PSReader() {

    override fun getDefaultPageType(): String = "template"
}
