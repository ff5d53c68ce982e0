/*
 * Shows a paged library of eight titled tabs, one fragment per title, bound to a ViewPager. The
 * Launcher entry opens the screen only for logged-in users and sends others to the login screen.
 * Tab taps and page swipes both pass through applyTabIndex. It lets VIP users move freely, and it
 * returns everyone else, and all users when the child switch is off, to the first tab.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.widget.Checkable
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.TabPagerAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.fragment.BaZiLibraryFragment
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import kotlinx.android.synthetic.main.activity_bazi_library_tab.*
import org.jetbrains.anko.startActivity

class BaZiLibraryTabActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<BaZiLibraryTabActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    /**
     * Filled in setupTabs in title order, so fragment i always pairs with titles[i] in the pager
     * adapter.
     */
    private val fragments = arrayListOf<TabFragment>()
    private val titles = arrayListOf("汉朝", "唐朝", "宋朝", "元朝", "明朝", "清朝", "现代", "国外")
    private var pagerAdapter: TabPagerAdapter? = null

    override fun getLayoutId() = R.layout.activity_bazi_library_tab

    override fun init() {
        topBar.setTitle("名人八字库")
        // Ignore repeated clicks within 400 ms
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - backButton.getClickTime() > 400L || backButton is Checkable) {
                backButton.setClickTime(currentTimeMillis)
                finish()
            }
        }
        setupTabs()
    }

    private fun setupTabs() {
        titles.forEach {
            fragments.add(BaZiLibraryFragment.newInstance(it))
        }
        pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = pagerAdapter
        // The strip is bound to the pager, so a change can start from either side; both listeners
        // below route through applyTabIndex to keep them in step.
        tabLayout.setViewPager(viewPager)
        tabLayout.setCurrentTab(0)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) { applyTabIndex(position) }
            override fun onTabReselect(position: Int) {}
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) { applyTabIndex(position) }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * A non-VIP user who swipes to page 2 triggers onPageSelected(2), and both the strip and the
     * pager are set back to 0. A VIP user tapping tab 2 gets tab 2 and page 2. The switch check
     * comes first, so with it off index 0 is forced even for VIP.
     */
    private fun applyTabIndex(i: Int) {
        if (!FuncSwitchUtils.isShowBaZiLibraryChild()) {
            tabLayout.setCurrentTab(0)
            viewPager.currentItem = 0
            return
        }
        if (UserManager.getInstance().isVip()) {
            tabLayout.setCurrentTab(i)
            viewPager.currentItem = i
        } else {
            tabLayout.setCurrentTab(0)
            viewPager.currentItem = 0
        }
    }
}
