package com.sollario.psreadersdkcontainer.ui.fragment

import com.sollario.timessdk.ui.fragment.reader.TemplateReader

/** The reader of a live published (template) edition: the template reader. */
typealias LivePublishedTemplateReader = TemplateReader
