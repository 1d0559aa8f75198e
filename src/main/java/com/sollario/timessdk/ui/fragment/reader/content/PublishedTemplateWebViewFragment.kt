package com.sollario.timessdk.ui.fragment.reader.content

/**
 * The web view of a published edition's template page: the template web view itself (the page's
 * images already travel inside its html as data URIs).
 */
typealias PublishedTemplateWebViewFragment = TemplateWebViewFragment
