/*
 * Builds a pager of a published edition's template pages, making one
 * SdkPublishedTemplatePageFragment per page when the pager asks for that position; every fragment
 * gets the same edition guid.
 */
package com.sollario.timessdk.ui.adapter.pages

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.reader_sdk.adapter.BasePagerAdapter
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.PageGroups
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.timessdk.ui.fragment.reader.content.SdkPublishedTemplatePageFragment

/** A published edition's template pages in a pager: one published template page per page. */
class SdkPublishedTemplatesPagesAdapter(manager: FragmentManager, private val editionGuid: String?) :
    BasePagerAdapter<BaseReaderPage, List<BaseReaderPage>>(manager) {

    /**
     * Passes on the groups' page list, so each pager position is one page, not one group.
     */
    fun setContents(groups: PageGroups) = setContents(groups.pageList)

    /**
     * position indexes the contents set last.
     */
    override fun makeFragment(position: Int): Fragment = SdkPublishedTemplatePageFragment().apply {
        arguments = Bundle().apply { putString(PopupPageFragment.ARG_EDITION_ID, editionGuid) }
        // Each fragment gets a new PageGroup holding just its own page.
        mContent = PageGroup().apply { page = contents[position] }
    }
}
