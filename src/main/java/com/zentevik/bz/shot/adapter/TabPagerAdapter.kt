package com.zentevik.bz.shot.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zentevik.bz.shot.bottomsheet.TabFragment

/** Pages for a ViewPager with their titles (for the tab strips); pages learn when they show. */
@Suppress("DEPRECATION")
class TabPagerAdapter(fm: FragmentManager, private val fragments: List<TabFragment>, private val titles: List<String>) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    /**
     * Pages are taken from the fixed list, so the same fragment instances are used every time.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * If titles is shorter than fragments, the extra pages get an empty title instead of throwing.
     */
    override fun getPageTitle(position: Int): CharSequence = titles.getOrElse(position) { "" }
}
