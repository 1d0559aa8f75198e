package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment

/**
 * The template reader's page browser: the edition's pages as a carousel that starts at the open
 * page (whose image then takes the accessibility focus, com.selrator.SwitchRunnable 13).
 */
open class TemplatePageBrowserFragment : PageBrowserFragment()
