package com.sollario.readerui.component.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.reader_sdk.adapter.BasePagerAdapter
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.SinglePublicationFragment
import java.util.ArrayList

/**
 * One SinglePublicationFragment per PublicationModel. The contents must be set before any page is
 * requested.
 */
open class PublicationPagerAdapter(manager: FragmentManager) : BasePagerAdapter<PublicationModel?, ArrayList<PublicationModel>?>(manager) {
    /**
     * Return the Fragment associated with a specified position.
     */
    override fun makeFragment(position: Int): Fragment {
        val frag: SinglePublicationFragment = SinglePublicationFragment()
        // getContents() must not be null here, or the !! throws.
        val model = getContents()!![position]
        frag.publication = model
        // When the fragment has no newsstandManager yet, only its publication field gets the
        // model.
        frag.newsstandManager?.publicationModel = model
        return frag
    }

    /**
     * This method may be called by the ViewPager to obtain a title string
     * to describe the specified page.
     *
     * @param position The position of the title requested
     *
     * @return A title for the requested page
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // The title may be null when the model has no pubName.
        return getContents()!![position].pubName

    }
}
