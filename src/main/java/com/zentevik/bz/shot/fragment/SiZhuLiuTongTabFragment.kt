/*
 * Shows a segmented tab bar over a container, with the basic flow page always present and a second
 * page only when a non-empty json_list argument is given. newInstance stores that string in the
 * arguments, initTabs reads it and passes the titles and pages to SegmentTabLayout.setTabData,
 * which swaps pages inside fragContainer. Views are found through an id cache that onDestroyView
 * clears.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.flyco.tablayout.SegmentTabLayout
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseFragment

/**
 * Description:四柱流通
 */
@SuppressLint("SetTextI18n")
class SiZhuLiuTongTabFragment : BaseFragment() {

    /**
     * Filled by initTabs in the same order as tabTitles.
     */
    private val fragments = ArrayList<Fragment>()
    private var tabTitles = arrayOf("四柱流通")

    override fun getLayoutId(): Int {
        return R.layout.fragment_sizhu_liutong_tab
    }

    override fun initViews() {
        initTabs()
    }

    private fun initTabs() {
        // Missing arguments or a missing key give an empty string, which yields a single tab.
        val jsonList: String = arguments?.getString("json_list") ?: ""
        tabTitles = arrayOf("四柱流通")
        fragments.add(SiZhuLiuTongFragment.newInstance())
        // An empty string keeps one title and one page; any non-empty string adds the second title
        // and page built from it.
        if (jsonList.length > 0) {
            tabTitles = arrayOf("四柱流通", "大运流通")
            fragments.add(SiZhuLiuTongSeniorFragment.newInstance(jsonList))
        }
        (findCachedView(R.id.tabLayout) as SegmentTabLayout).setTabData(tabTitles, mActivity as FragmentActivity, R.id.fragContainer, fragments)
    }

    companion object {
        fun newInstance(jsonList: String): SiZhuLiuTongTabFragment {
            val fragment = SiZhuLiuTongTabFragment()
            val bundle = Bundle()
            bundle.putString("json_list", jsonList)
            fragment.arguments = bundle
            return fragment
        }
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Caches views by id and returns null when there is no view or the id is absent.
     */
    fun findCachedView(viewId: Int): View? {
        var cachedView: View? = viewCache[viewId]
        if (cachedView == null && view != null) {
            cachedView = view!!.findViewById(viewId)
            if (cachedView == null) return null
            viewCache[viewId] = cachedView
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
