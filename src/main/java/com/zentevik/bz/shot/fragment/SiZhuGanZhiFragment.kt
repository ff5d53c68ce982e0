/*
 * Shows a chart's four pillars in three lists: a header row of pillar names, stems and branches,
 * plus two lists built from the stems and the branches. initViews first gives each RecyclerView a
 * fresh adapter. It then reads a JSON string from preferences on the IO dispatcher, parses it with
 * Gson into CSBasicModel, and switches to the main thread to build the rows and pass them to the
 * adapters. The adapters must already exist when that main-thread block runs, because it calls
 * setList on the lateinit fields.
 */
package com.zentevik.bz.shot.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.adapter.SiZhuGanZhiAdapter
import com.zentevik.bz.shot.adapter.SiZhuGanZhiInfoAdapter
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.SiZhuGanZhiBasicInfoModel
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.data.PillarCombinator
import kotlinx.android.synthetic.main.fragment_si_zhu_gan_zhi.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiZhuGanZhiFragment : BaseFragment() {

    /**
     * Receives three rows (pillar titles, stems, branches), each with four columns.
     */
    private lateinit var mAdapterInfo: SiZhuGanZhiInfoAdapter
    private lateinit var mAdapterTianGan: SiZhuGanZhiAdapter
    private lateinit var mAdapterDiZhi: SiZhuGanZhiAdapter


    private fun initInfoRecycler() {
        mAdapterInfo = SiZhuGanZhiInfoAdapter()
        rvSiZhu.layoutManager = LinearLayoutManager(mContext)
        rvSiZhu.adapter = mAdapterInfo
    }

    private fun initDiZhiRecycler() {
        mAdapterDiZhi = SiZhuGanZhiAdapter()
        rvSiZhuDiZhi.layoutManager = LinearLayoutManager(mContext)
        rvSiZhuDiZhi.adapter = mAdapterDiZhi
    }

    private fun initTianGanRecycler() {
        mAdapterTianGan = SiZhuGanZhiAdapter()
        rvSiZhuTianGan.layoutManager = LinearLayoutManager(mContext)
        rvSiZhuTianGan.adapter = mAdapterTianGan
    }

    /**
     * These init calls must run before the coroutine's main-thread block, because calling setList
     * on an unassigned lateinit adapter throws UninitializedPropertyAccessException.
     */
    override fun initViews() {
        // 初始化三个recyclerView
        initInfoRecycler()
        initTianGanRecycler()
        initDiZhiRecycler()

        lifecycleScope.launch(Dispatchers.IO) {
            val jsonStr = SpHelper(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")

            val model = Gson().fromJson(
                jsonStr,
                CSBasicModel::class.java
            )

            // 切回主线程刷新列表
            withContext(Dispatchers.Main) {
                // Each entry of baZiListOnSiZhu adds one stem and one branch, so both lists keep
                // the same length and indices.
                val listTianGan: ArrayList<String> = arrayListOf()
                val listDiZhi: ArrayList<String> = arrayListOf()
                for (item: BaZiListOnSiZhuModel in model.baZiListOnSiZhu) {
                    listTianGan.add(item.tianGan)
                    listDiZhi.add(item.diZhi)
                }

                val titleModel = SiZhuGanZhiBasicInfoModel(
                    "年柱",
                    "月柱",
                    "日柱",
                    "时柱"
                )
                // Reads indices 0 to 3, so baZiListOnSiZhu needs at least four entries in the same
                // order as the title row; with fewer, IndexOutOfBoundsException is thrown.
                val tianGanModel = SiZhuGanZhiBasicInfoModel(
                    listTianGan[0],
                    listTianGan[1],
                    listTianGan[2],
                    listTianGan[3]
                )
                val diZhiModel = SiZhuGanZhiBasicInfoModel(
                    listDiZhi[0],
                    listDiZhi[1],
                    listDiZhi[2],
                    listDiZhi[3]
                )

                // The adapter gets the titles first, then the stems, then the branches.
                val listInfoModel = ArrayList<SiZhuGanZhiBasicInfoModel>()
                listInfoModel.add(titleModel)
                listInfoModel.add(tianGanModel)
                listInfoModel.add(diZhiModel)

                mAdapterInfo.setList(listInfoModel)
                mAdapterTianGan.setList(
                    PillarCombinator.findPillarModels(listTianGan)
                )
                // The branch list is passed first and third, with the stem list between them.
                mAdapterDiZhi.setList(
                    PillarCombinator.combineSizes(listDiZhi, listTianGan, listDiZhi)
                )
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_si_zhu_gan_zhi
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SiZhuGanZhiFragment {
            return SiZhuGanZhiFragment()
        }
    }


}
