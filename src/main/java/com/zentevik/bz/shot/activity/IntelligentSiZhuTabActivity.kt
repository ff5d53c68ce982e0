/*
 * Builds three tabs over one ViewPager from the chart saved under key_composing_stick_model. The
 * 干支 and 宫位 pages are created without arguments, while the 流通 page receives a JSON list built here
 * by daYunColumns(). That list puts the 大运 column in force this year ahead of the chart's four
 * pillars. If no chart has been saved when this screen opens, or no 大运 has begun, the 流通 page gets
 * an empty string instead.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.TabPagerAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.fragment.SiZhuGanZhiFragment
import com.zentevik.bz.shot.fragment.SiZhuGongWeiFragment
import com.zentevik.bz.shot.fragment.SiZhuLiuTongTabFragment
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.SpHelper
import org.jetbrains.anko.startActivity

/**
 * 智能四柱: the chart last opened (sp_name_cs_detail_data) seen as 四柱干支 (stem and branch
 * combinations), 四柱流通 (the flow of the pillars, also with the current 大运) and 四柱宫位 (the palaces).
 */
class IntelligentSiZhuTabActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) = context.startActivity<IntelligentSiZhuTabActivity>()
    }

    override fun getLayoutId(): Int = R.layout.activity_intelligent_si_zhu_tab

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("智能四柱")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val fragments = arrayListOf<TabFragment>(
            SiZhuGanZhiFragment.newInstance(),
            SiZhuLiuTongTabFragment.newInstance(daYunColumns()),
            SiZhuGongWeiFragment.newInstance()
        )
        // Titles follow the same order as the fragments; the adapter pairs them by index.
        val titles = arrayListOf("四柱干支", "四柱流通", "四柱宫位")
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = TabPagerAdapter(supportFragmentManager, fragments, titles)
        // Keeps all three pages alive, so none is torn down and rebuilt while swiping.
        viewPager.offscreenPageLimit = fragments.size
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(viewPager)
    }

    /** The current 大运 column followed by the four pillars (the 大运流通 page drops the last four). */
    private fun daYunColumns(): String {
        val json = SpHelper(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")
        if (TextUtils.isEmpty(json)) return ""
        val model = Gson().fromJson(json, CSBasicModel::class.java) ?: return ""
        // Takes the last entry whose start year is not after the current year. For start years 10,
        // 20 and 30 with a current year of 25, that is the entry for 20. If the current year is
        // before every start year, an empty string is returned.
        val current = model.daYunYearMap.lastOrNull { DateUtils.getCurrentYear() >= it.daYunYear } ?: return ""
        val list = ArrayList<BaZiListOnSiZhuModel>()
        list.add(current.yunPaiPanData)
        list.addAll(model.baZiListOnSiZhu)
        // The JSON holds one 大运 column followed by every pillar from baZiListOnSiZhu, five columns
        // for a four-pillar chart.
        return Gson().toJson(list)
    }
}
