/*
 * Feeds a ViewPager from two parallel lists that setValue replaces together: the fragment at each
 * position and its tab title.
 */
package com.priratix.csda_as.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages of fragments with the titles a TabLayout shows for them.
 */
class FragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private var fragments: List<Fragment> = ArrayList()
    private var titles: Array<String> = arrayOf()

    fun setValue(fragments: List<Fragment>, titles: Array<String>) {
        this.fragments = fragments
        this.titles = titles
        // Makes the pager recount its pages after both lists are replaced.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * A missing title, when titles is shorter than fragments, gives null instead of throwing.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
