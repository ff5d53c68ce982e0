/*
 * Shows a variable number of pillars, passed in as a JSON array through the fragment arguments, in
 * the same three-list layout as the four-pillar screen. newInstance stores the string under
 * "json_list". initViews reads it back and parses it with Gson on the IO dispatcher. On the main
 * thread it then splits out stems and branches and drops a title item. Only after that does it
 * create the adapters, because the grid column count and adapter sizes depend on how many items
 * remain.
 */
package com.zentevik.bz.shot.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.adapter.BaZiListAdapter
import com.zentevik.bz.shot.adapter.SiZhuGanZhiAdapter
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.util.data.PillarCombinator
import kotlinx.android.synthetic.main.fragment_si_zhu_gan_zhi.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiZhuGanZhiSeniorFragment : BaseFragment() {

    private lateinit var mAdapterInfo: BaZiListAdapter
    private lateinit var mAdapterTianGan: SiZhuGanZhiAdapter
    private lateinit var mAdapterDiZhi: SiZhuGanZhiAdapter

    companion object {
        /**
         * The string must be a JSON array of BaZiListOnSiZhuModel objects; it is only parsed
         * later, in initViews.
         */
        fun newInstance(jsonList: String): SiZhuGanZhiSeniorFragment {
            val fragment = SiZhuGanZhiSeniorFragment()
            val args = Bundle()
            args.putString("json_list", jsonList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * size sets both the adapter and the grid span count, so with the default span of one per item
     * all items sit in a single row.
     */
    private fun initInfoGrid(size: Int) {
        mAdapterInfo = BaZiListAdapter(size)
        rvSiZhu.layoutManager = GridLayoutManager(mContext, size)
        rvSiZhu.addItemDecoration(GridSpaceItemDecoration(size, 0, 1))
        rvSiZhu.adapter = mAdapterInfo
    }

    private fun initDiZhiList(size: Int) {
        mAdapterDiZhi = SiZhuGanZhiAdapter(size)
        rvSiZhuDiZhi.layoutManager = LinearLayoutManager(mContext)
        rvSiZhuDiZhi.adapter = mAdapterDiZhi
    }

    private fun initTianGanList(size: Int) {
        mAdapterTianGan = SiZhuGanZhiAdapter(size)
        rvSiZhuTianGan.layoutManager = LinearLayoutManager(mContext)
        rvSiZhuTianGan.adapter = mAdapterTianGan
    }

    override fun initViews() {
        //解析岁运数据
        val jsonStr = arguments?.getString("json_list") ?: ""

        // Returning here also skips adapter creation, so all three RecyclerViews stay empty.
        if (jsonStr.isEmpty()) return

        lifecycleScope.launch(Dispatchers.IO) {

            // TypeToken keeps the generic element type so Gson builds BaZiListOnSiZhuModel items;
            // toMutableList allows the title removal below.
            val listDaYunLiuTong: MutableList<BaZiListOnSiZhuModel> = Gson().fromJson<List<BaZiListOnSiZhuModel>>(
                jsonStr,
                object : TypeToken<List<BaZiListOnSiZhuModel>>() {}.type
            ).toMutableList()

            // 切回主线程刷新列表
            withContext(Dispatchers.Main) {
                val listTianGan: ArrayList<String> = arrayListOf()
                val listDiZhi: ArrayList<String> = arrayListOf()
                var tianGanStr = ""
                var diZhiStr = ""
                // Keeps the index of the last title item seen. Example: five items with a title at
                // index 0 give position 0, four stems and four branches, and after removal a
                // four-column grid.
                var position = -1
                listDaYunLiuTong.forEachIndexed { index, item ->
                    if (!item.isTitle) {
                        listTianGan.add(item.tianGan)
                        listDiZhi.add(item.diZhi)
                        tianGanStr += item.tianGan
                        diZhiStr += item.diZhi
                    } else {
                        position = index
                    }
                }
                //移除标题项
                if (position != -1) {
                    listDaYunLiuTong.removeAt(position)
                }

                // Sizes are read after removal, so with one title item they match the stem and
                // branch counts.
                initInfoGrid(listDaYunLiuTong.size)
                initTianGanList(listDaYunLiuTong.size)
                initDiZhiList(listDaYunLiuTong.size)

                mAdapterInfo.setList(listDaYunLiuTong)
                mAdapterTianGan.setList(
                    PillarCombinator.findPillarModels(listTianGan)
                )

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


}
