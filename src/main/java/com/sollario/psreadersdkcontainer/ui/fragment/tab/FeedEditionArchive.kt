/*
 * A multi-publication tab fragment whose one change to the base class is building its pages with
 * FeedEditionPublicationAdapter over the child fragment manager.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.psreadersdkcontainer.adapter.FeedEditionPublicationAdapter
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.readerui.fragment.MultiPublicationFragment

internal open class FeedEditionArchive() : MultiPublicationFragment() {

    final override fun createPagerAdapter(): PublicationPagerAdapter {
        return FeedEditionPublicationAdapter(childFragmentManager)
    }

}
