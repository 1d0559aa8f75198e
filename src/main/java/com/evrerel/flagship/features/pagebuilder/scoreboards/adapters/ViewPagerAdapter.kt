/*
 * Keeps an ordered list of fragment and title pairs that a ViewPager reads by position, for both
 * pages and tab titles. addFragment appends without notifying the pager, while removeAllFragments
 * clears the list and notifies.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * A page's index in this list is its position for both getItem and getPageTitle.
     */
    private val pages = ArrayList<Pair<Fragment, String>>()

    override fun getItem(position: Int): Fragment {
        return pages[position].first
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pages[position].second
    }

    override fun getCount(): Int {
        return pages.size
    }

    fun addFragment(fragment: Fragment, title: String) {
        pages.add(Pair(fragment, title))
    }

    fun removeAllFragments() {
        pages.clear()
        notifyDataSetChanged()
    }
}
