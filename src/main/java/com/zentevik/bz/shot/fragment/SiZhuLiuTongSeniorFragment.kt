/*
 * Builds the same four-pillar flow view as SiZhuLiuTongFragment, but from a JSON list passed in
 * the fragment arguments rather than from preferences. newInstance stores the list under
 * json_list. initViews reads it and shows a toast when it is missing or empty. Otherwise it parses
 * the list on the IO dispatcher and, on the main thread, converts the usable entries and wires up
 * the term dialog.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.dialog.NounParaphraseDialog
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.SiZhuLiuTongModel
import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils
import kotlinx.android.synthetic.main.fragment_sizhu_liutong.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 原版八字摇签四柱流通
 */
class SiZhuLiuTongSeniorFragment : BaseFragment() {

    @SuppressLint("CheckResult")
    override fun initViews() {
        // A missing bundle and a missing key both become an empty string, so both take the toast
        // branch.
        val jsonList = arguments?.getString("json_list") ?: ""
        if (jsonList.isEmpty()) {
            Toast.makeText(requireActivity(), "暂无大运流通数据", Toast.LENGTH_SHORT).show()
        } else {
            //大运当前流通
            lifecycleScope.launch(Dispatchers.IO) {
                // The TypeToken keeps the List element type at runtime, so Gson builds
                // BaZiListOnSiZhuModel objects rather than generic maps.
                val listDaYunLiuTong = Gson().fromJson<List<BaZiListOnSiZhuModel>>(
                    jsonList,
                    object : TypeToken<List<BaZiListOnSiZhuModel>>() {
                    }.type
                )
                withContext(Dispatchers.Main) {
                    //四柱生成
                    val siZhuLiuTongList = ArrayList<SiZhuLiuTongModel>()
                    // the last four entries are left out
                    val endSize = listDaYunLiuTong.size - 4
                    // An entry counts only if it is not a title row and its index is below
                    // endSize. With 10 entries endSize is 6, so only indices 0 to 5 are checked.
                    // With fewer than 4 entries endSize is negative and nothing is added.
                    listDaYunLiuTong.forEachIndexed { index, baZiListOnSiZhuModel ->
                        if (!baZiListOnSiZhuModel.isTitle && index < endSize) {
                            // Only the first line of fuXin is kept, as in the preferences-based
                            // flow fragment.
                            val split = baZiListOnSiZhuModel.fuXin.split("\n")
                            siZhuLiuTongList.add(
                                SiZhuLiuTongModel(
                                    baZiListOnSiZhuModel.tianGan,
                                    baZiListOnSiZhuModel.diZhi,
                                    baZiListOnSiZhuModel.zhuXin,
                                    split.getOrElse(0) { "" },
                                    SiZhuLiuTongRelationsUtils.getRestrictiveRelation(
                                        baZiListOnSiZhuModel.tianGan,
                                        baZiListOnSiZhuModel.diZhi
                                    )
                                )
                            )
                        }
                    }
                    //四柱流通
                    viewFourPillars.setListSiZhu(siZhuLiuTongList)
                    viewFourPillars.setOnTextClickListener {
                        // "截脚" maps to the jiejiao_define string, and any other tapped label gets
                        // the text_desc_gai_tou string.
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
    }

    override fun getLayoutId(): Int = R.layout.fragment_sizhu_liutong

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * 创建一个带参数的fragment --> 实现fragment 之间数据通信
         */
        fun newInstance(jsonList: String): SiZhuLiuTongSeniorFragment {
            val fragment = SiZhuLiuTongSeniorFragment()
            val bundle = Bundle()
            // This key must match the one read in initViews. Otherwise the fragment sees an empty
            // string and shows the toast.
            bundle.putString("json_list", jsonList)
            fragment.arguments = bundle
            return fragment
        }

    }
}
