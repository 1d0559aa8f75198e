package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.view.View
import app.reader.callbacks.TemplatePageBrowserClickListener
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment

/**
 * The template reader's content browser: a back button and two tabs, the edition's pages (0; the
 * reader's pages when [pages] is not set) and the user's content (1, [myContent]), each shown as a
 * carousel below them (TemplatePageBrowserClickListener).
 */
open class TemplatePageBrowserContainerFragment : BaseFragment() {

    var pages: List<IBrowsable>? = null
    var myContent: List<IBrowsable>? = null

    override fun getLayout(): Int = R.layout.fragment_template_page_browser_container

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        rootView?.findViewById<View>(R.id.pageBrowser_backButton)
            ?.setOnClickListener(TemplatePageBrowserClickListener(this, TemplatePageBrowserClickListener.GO_BACK))
        rootView?.findViewById<View>(R.id.pageBrowser_pagesTab)
            ?.setOnClickListener(TemplatePageBrowserClickListener(this, TemplatePageBrowserClickListener.SELECT_EDITION_PAGE))
        rootView?.findViewById<View>(R.id.pageBrowser_myContentTab)
            ?.setOnClickListener(TemplatePageBrowserClickListener(this, 2))
    }

    override fun doPostOnCreateView(restored: Boolean) {
        super.doPostOnCreateView(restored)
        if (!restored) selectTab(0)
    }

    /** Whether the fragment may still change its fragments (added, not being removed). */
    fun usable(): Boolean = isAdded && !isRemoving && !isStateSaved

    /** Shows the tab: 0 the edition's pages, any other the user's content. */
    fun selectTab(tab: Int) {
        val browser = if (tab == 0) PageBrowserFragment() else MyContentBrowserFragment()
        val items = if (tab == 0) pages else myContent ?: emptyList()
        items?.let { browser.setItems(it) }
        childFragmentManager.beginTransaction().replace(R.id.pageBrowser_content, browser).commit()
    }
}
