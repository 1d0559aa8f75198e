package com.evrerel.flagship.features.articles.models

import com.evrerel.flagship.json.NativeContent

/** An article ready to show: its content and the items its body is made of. */
class ArticleModel(val nativeContent: NativeContent, val items: List<Any>) {
    val title: String? get() = nativeContent.title
}
