package com.evrerel.flagship.features.articles.models

import com.evrerel.flagship.json.NativeContent

/**
 * An article ready to show: its content and the items its body is made of. Hosts may insert items
 * (such as a sponsor line) once it has loaded.
 */
class ArticleModel(val nativeContent: NativeContent, val items: MutableList<Any>) {
    val title: String? get() = nativeContent.title
    /** The section the article was published in, if the content names one. */
    val sourceSection: String? = nativeContent.sourceSection
}
