/*
 * Runs the base template parser, then turns each page's relative url into a file: URI under the
 * edition's content dir, so the downloaded copy is read; urls with a scheme are left alone.
 */
package com.sollario.timessdk.data.parser.published

import com.sollario.reader_sdk.component.`object`.content.template.EditionRules
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.parser.content.template.TemplateEditionParser
import java.io.File

/**
 * Parses the feed of a downloaded published edition: a template edition whose pages' relative
 * urls name files inside the edition's content dir.
 */
class PublishedEditionParser(editionRules: EditionRules?) : TemplateEditionParser(editionRules) {
    override fun parse(input: Any?, position: Int): Any? {
        // Anything the base parser gives that is not a TemplateEdition, null included, yields
        // null.
        val edition = super.parse(input, position) as? TemplateEdition ?: return null
        val contentDir = edition.contentDir
        if (!contentDir.isNullOrEmpty()) {
            edition.pages?.forEach { page ->
                if (page is TemplatePage) {
                    val url = page.url
                    // A url holding "://" already has a scheme; "p/1.html" with contentDir
                    // /data/ed becomes file:/data/ed/p/1.html.
                    if (!url.isNullOrEmpty() && !url.contains("://")) {
                        page.url = File(contentDir, url).toURI().toString()
                    }
                }
            }
        }
        return edition
    }
}
