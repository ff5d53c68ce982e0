/*
 * Shows the four pillars of a saved composing-stick model in a four-column grid. The model's JSON
 * is read from shared preferences and parsed by Gson on the IO dispatcher, and then its
 * baZiListOnSiZhu list is handed to the adapter on the main thread.
 */
package com.zentevik.bz.shot.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.BaZiSummaryAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.util.SpHelper
import kotlinx.android.synthetic.main.fragment_bazi_data.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 摇签四柱宫位fragment
 */
class SiZhuGongWeiFragment : BaseFragment() {
    private lateinit var mAdapter: BaZiSummaryAdapter
    private fun initRecyclerView() {
        //四柱数据
        mAdapter = BaZiSummaryAdapter()
        // Four columns, so each row holds four adapter items when every item takes one span.
        rvSiZhu.layoutManager = GridLayoutManager(mContext, 4)
        rvSiZhu.adapter = mAdapter
    }

    override fun initViews() {
        // This must run before the coroutine starts, since the lateinit mAdapter is read on the
        // main thread once parsing ends.
        initRecyclerView()
        lifecycleScope.launch(Dispatchers.IO) {
            val json = SpHelper(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")
            val model = Gson().fromJson(json, CSBasicModel::class.java)
            //八字
            withContext(Dispatchers.Main) {
                // The list is set on the main thread because adapter updates touch the
                // RecyclerView.
                mAdapter.setList(model.baZiListOnSiZhu)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_bazi_data

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SiZhuGongWeiFragment {
            return SiZhuGongWeiFragment()
        }
    }
}
