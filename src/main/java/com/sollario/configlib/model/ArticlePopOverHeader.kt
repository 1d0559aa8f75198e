package com.sollario.configlib.model

/**
 * A header made of tab actions.
 */
class ArticlePopOverHeader(val actions: List<TemplateAction>?)
