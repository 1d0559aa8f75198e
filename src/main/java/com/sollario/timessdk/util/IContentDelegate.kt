package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection

/**
 * What a template page fragment asks the reader hosting it: the edition and section shown, a
 * page's index, the insets and paddings to keep clear, and the icons for media in templates.
 */
interface IContentDelegate {
    fun getCurrentEdition(): PageCollection?

    fun getCurrentSection(): TemplateSection?

    fun getPageIndex(pageId: String?): Int?

    fun getLeftInset(page: TemplatePage?): Int?

    fun getRightInset(page: TemplatePage?): Int?

    fun getTopPadding(page: TemplatePage?): Int?

    fun getBottomPadding(page: TemplatePage?): Int?

    fun getGalleryImage(): String?

    fun getVideoImage(): String?
}
