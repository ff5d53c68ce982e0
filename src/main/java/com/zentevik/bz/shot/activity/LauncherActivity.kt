/*
 * Holds the four main tabs as fragments stacked in one container, switching between them by hiding
 * every fragment but the selected one. init() finds or creates each fragment under the tag tabN,
 * adds any not yet added and records them in fragments in tab order. It then selects the first tab
 * and starts the server switch fetch and the version check.
 */
package com.zentevik.bz.shot.activity

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.fragment.ComposingStickFragment
import com.zentevik.bz.shot.fragment.LuckyCalendarFragment
import com.zentevik.bz.shot.fragment.ToolsFragment
import com.zentevik.bz.shot.loginAndVip.ui.MineFragment
import com.zentevik.bz.shot.util.CheckVersionUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import kotlinx.android.synthetic.main.activity_launcher.*

/**
 * The main screen after the splash: the tabs 排盘 / 日历 / 工具 / 我的, one fragment each. It fetches
 * the server's switches and checks for a new version on start.
 */
class LauncherActivity : BaseActivity() {
    private val titles = arrayOf("排盘", "日历", "工具", "我的")
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun init() {
        titles.forEachIndexed { index, title ->
            val tag = "tab$index"
            // After a recreate the fragment manager restores the tagged fragments, so looking them
            // up by tag reuses them instead of adding a duplicate set.
            val fragment = supportFragmentManager.findFragmentByTag(tag) ?: createTab(index)
            if (!fragment.isAdded) supportFragmentManager.beginTransaction().add(R.id.flContainer, fragment, tag).commitNow()
            fragments.add(fragment)
            // Passing false adds the tab without selecting it; selection happens only after the
            // listener is attached.
            tabLayout.addTab(tabLayout.newTab().setText(title), false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selecting tab 0 now fires onTabSelected, so showTab(0) hides the other three fragments.
        tabLayout.selectTab(tabLayout.getTabAt(0))
        FuncSwitchUtils.fetchSwitchConfig()
        CheckVersionUtils.checkAppVersion()
    }

    private fun createTab(index: Int): Fragment = when (index) {
        0 -> ComposingStickFragment()
        1 -> LuckyCalendarFragment()
        2 -> ToolsFragment()
        3 -> MineFragment()
        else -> Fragment()
    }

    private fun showTab(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment's index in fragments equals its tab position, because the same loop filled
        // both.
        fragments.forEachIndexed { index, fragment ->
            if (index == position) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitNow()
    }
}
