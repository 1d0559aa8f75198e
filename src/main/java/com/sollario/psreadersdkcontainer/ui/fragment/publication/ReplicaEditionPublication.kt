package com.sollario.psreadersdkcontainer.ui.fragment.publication

import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.fragment.SinglePublicationFragment
import com.sollario.readerui.fragment.UIBaseFragment

/**
 * One publication (the pub_guid and pub_named arguments) shown as a replica edition list with
 * its calendar; a group's publication opens in it.
 */
open class ReplicaEditionPublication : SinglePublicationFragment() {

    override fun createContentFragment(): UIBaseFragment<*, PublicationGroup>? = ReplicaPublicationFragment()
}
