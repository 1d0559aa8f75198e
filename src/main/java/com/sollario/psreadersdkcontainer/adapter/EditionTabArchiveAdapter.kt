package com.sollario.psreadersdkcontainer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationGroup
import com.sollario.readerui.component.adapter.PublicationPagerAdapter

/**
 * Pages of the edition tab archive: for each publication model, the latest editions of the
 * publications it groups (ReplicaPublicationGroup).
 */
internal class EditionTabArchiveAdapter(manager: FragmentManager) : PublicationPagerAdapter(manager) {

    override fun makeFragment(position: Int): Fragment {
        val page = ReplicaPublicationGroup()
        page.publication = getContents()!![position]
        return page
    }
}
