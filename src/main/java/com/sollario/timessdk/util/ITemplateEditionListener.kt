package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition

/**
 * Told the template edition of a downloaded published edition, or why it could not be loaded.
 */
interface ITemplateEditionListener {
    fun onTemplateEdition(edition: TemplateEdition?)

    fun failed(exception: ContentException?)
}
