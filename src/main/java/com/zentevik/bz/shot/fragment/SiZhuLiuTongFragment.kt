/*
 * Draws the current flow of the four pillars from the saved composing-stick model. The JSON is
 * loaded and parsed off the main thread, and then on the main thread each pillar becomes a
 * SiZhuLiuTongModel that is passed to the four-pillars view. Tapping a term in that view opens a
 * dialog that explains it.
 */
package com.zentevik.bz.shot.fragment

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.dialog.NounParaphraseDialog
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.SiZhuLiuTongModel
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils
import kotlinx.android.synthetic.main.fragment_sizhu_liutong.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 现行四柱流通(摇签)fragment
 */
class SiZhuLiuTongFragment : BaseFragment() {

    override fun initViews() {
        lifecycleScope.launch(Dispatchers.IO) {
            val json = SpHelper(
                mContext,
                "sp_name_cs_detail_data"
            ).getString("key_composing_stick_model", "")
            // This reads the same preferences file and key as SiZhuGongWeiFragment, so both
            // screens build from one stored model.
            val csModel = Gson().fromJson<CSBasicModel>(json, CSBasicModel::class.java)
            //八字
            withContext(Dispatchers.Main) {
                //四柱生成
                val siZhuLiuTongList = ArrayList<SiZhuLiuTongModel>()
                // The pillar order is preserved, with one SiZhuLiuTongModel per entry. Its
                // restrictive relation is worked out from that pillar's tianGan and diZhi.
                csModel.baZiListOnSiZhu.forEach {
                    // Only the first line of fuXin is kept, so "A\nB" yields "A". A string with no
                    // newline is kept whole.
                    val split = it.fuXin.split("\n")
                    siZhuLiuTongList.add(
                        SiZhuLiuTongModel(
                            it.tianGan,
                            it.diZhi,
                            it.zhuXin,
                            split.getOrElse(0) { "" },
                            SiZhuLiuTongRelationsUtils.getRestrictiveRelation(
                                it.tianGan,
                                it.diZhi
                            )
                        )
                    )
                }
                //四柱流通
                viewFourPillars.setListSiZhu(siZhuLiuTongList)
                // The listener is set after the list, on the main thread, and receives the tapped
                // label.
                viewFourPillars.setOnTextClickListener {
                    // The tapped label picks the text. "截脚" shows the jiejiao_define string, and
                    // every other label gets the text_desc_gai_tou string.
                    val showMessage: String = if (TextUtils.equals(it, "截脚")) {
                        getString(R.string.jiejiao_define)
                    } else {
                        getString(R.string.text_desc_gai_tou)
                    }
                    NounParaphraseDialog(mContext, it, showMessage).show()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_sizhu_liutong

    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        fun newInstance(): SiZhuLiuTongFragment {
            return SiZhuLiuTongFragment()
        }
    }
}
