package com.sollario.timessdk.ui.activity

/**
 * The template reader opened on a bookmarked page: the intent carries the page's id
 * ("currentpageid") and its edition (passed through the courier under the edition's guid).
 */
open class BookmarkedEditionReaderActivity : TemplateReaderActivity()
