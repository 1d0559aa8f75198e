package com.sollario.configlib.model

/** The app's styles. */
class AppStyle(@JvmField val readerSettings: ReaderStyleSettings = ReaderStyleSettings())

/** The reader's style: whether the publication and edition names show, and its text styles. */
class ReaderStyleSettings(
    @JvmField val showPublicationName: Boolean = false,
    @JvmField val showEditionName: Boolean = false,
    @JvmField val styleSettings: StyleSettings? = null
)

/** Text styles: fonts by role (see TemplateConsts.TemplateFonts). */
class StyleSettings(@JvmField val fonts: Map<String, Font>? = null)
