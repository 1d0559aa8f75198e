/*
 * Receives the result of a security access check for one edition: on success it loads that edition
 * into the given activity through the fragment's newsstand manager, and on failure it does
 * nothing.
 */
package com.sollario.readerui.fragment

import androidx.fragment.app.FragmentActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener

class EditionAccessListener(val fragment: BasePublicationFragment, val activity: FragmentActivity, val selectedEdition: ReaderEdition) : ISecurityCheckListener {
    override fun success() {
        //Access Can Be Granted, Load Edition
        fragment.newsstandManager?.loadEdition(activity!!, selectedEdition)
    }

    override fun failed(exception: ContentException?) {
        //Silent Fail
    }
}
