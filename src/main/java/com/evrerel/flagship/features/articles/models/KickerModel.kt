/*
 * Kicker text of an article: a TextItem that carries its HTML content unchanged.
 */
package com.evrerel.flagship.features.articles.models

class KickerModel(content: String) : TextItem(content)
