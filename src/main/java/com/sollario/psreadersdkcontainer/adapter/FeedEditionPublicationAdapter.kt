package com.sollario.psreadersdkcontainer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.readerui.component.adapter.PublicationPagerAdapter

/** Pages of the feed-edition archive: one feed-edition publication (its published editions) each. */
internal class FeedEditionPublicationAdapter(manager: FragmentManager) : PublicationPagerAdapter(manager) {

    /** The page of the publication at that position; the contents must be set first. */
    override fun makeFragment(position: Int): Fragment =
        FeedEditionPublication().apply { publicationModel = getContents()!![position] }
}
