package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import androidx.fragment.app.Fragment

/**
 * The reader's editions browser: the screen the template reader and the editions list show over
 * their content once their "browser" custom view is loaded (see TemplateReaderActivity.showPageBrowser
 * and EditionsWithToolbarFragment.showEditionBrowser).
 */
open class EditionsBrowserFragment : Fragment()
