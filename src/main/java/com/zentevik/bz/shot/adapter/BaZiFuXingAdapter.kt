/*
 * Binds one column of a four-pillar chart table from a BaZiListOnSiZhuModel and fills five text
 * cells per row. Title rows get only the shared title styling. Other rows rebuild the fuXin cell
 * and the shenSha cell as multi-line spans, and tapping a shenSha name opens an
 * HtmlParaphraseDialog with its paraphrase. Cell heights come from rowCount and shenShaRows, which
 * the owner sets through the two setters; a new value takes effect only on the next bind.
 */
package com.zentevik.bz.shot.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.dialog.HtmlParaphraseDialog
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.ShenShaDataModel
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpanUtils

class BaZiFuXingAdapter : BaseCaseAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.bazi_list_item_five_six) {

    /**
     * Line count used to size the fuXin cell; it stays 1, which gives the 28dp default height,
     * until setRowCount is called.
     */
    private var rowCount = 1
    /**
     * Line count used to size the shenSha cell; 1 keeps the 38dp default height.
     */
    private var shenShaRows = 1

    private fun setTitleStyle(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.bazi_title))
        tv.textSize = 14f
    }

    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val tv_bazi_other1 = holder.getView<TextView>(R.id.tv_bazi_other1)
        val tv_bazi_other2 = holder.getView<TextView>(R.id.tv_bazi_other2)
        val tv_bazi_other3 = holder.getView<TextView>(R.id.tv_bazi_other3)
        val tv_bazi_other4 = holder.getView<TextView>(R.id.tv_bazi_other4)
        val tv_bazi_other5 = holder.getView<TextView>(R.id.tv_bazi_other5)
        tv_bazi_other2.text = item.xinYun
        tv_bazi_other3.text = item.kongWang
        tv_bazi_other4.text = item.naYin
        tv_bazi_other1.text = item.fuXin
        tv_bazi_other5.text = item.shenSha
        // When FuncSwitchUtils.isShowFunc() is false, GONE removes the shenSha cell from layout,
        // though its height is still set below.
        tv_bazi_other5.visibility = if(FuncSwitchUtils.isShowFunc()) View.VISIBLE else View.GONE
        // More than one line gives 8dp plus 22dp per line, so 3 lines make 8 + 42 + 24 = 74dp; one
        // line or fewer gets a fixed 28dp.
        tv_bazi_other1.height = if (rowCount > 1) {
            DensityUtils.dp2px(context, 8f) + (rowCount * DensityUtils.dp2px(context, 14f) + rowCount * DensityUtils.dp2px(context, 8f))
        } else {
            DensityUtils.dp2px(context, 28f)
        }

        //神煞
        if (shenShaRows > 1) {
            // Same scheme with 25dp per line, so 3 rows give 8 + 42 + 33 = 83dp, and one row or
            // fewer gets 38dp.
            tv_bazi_other5.height = DensityUtils.dp2px(context, 8f) + (shenShaRows * DensityUtils.dp2px(context, 14f) + shenShaRows * DensityUtils.dp2px(context, 11f))
        } else {
            tv_bazi_other5.height = DensityUtils.dp2px(context, 38f)
        }

        // A recycled view drops its underline first; non-title rows get it back further down.
        tv_bazi_other2.paintFlags = tv_bazi_other2.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        if (item.isTitle) {
            setTitleStyle(tv_bazi_other2)
            setTitleStyle(tv_bazi_other3)
            setTitleStyle(tv_bazi_other4)
            setTitleStyle(tv_bazi_other1)
            setTitleStyle(tv_bazi_other5)
        } else {
            //副星逐行显示
            val list = item.fuXingList
            val size = list.size
            val mSpan = SpanUtils()
            // Entries are joined by line breaks, and a one-entry list also gets a trailing break,
            // so the cell still spans two lines.
            list.forEachIndexed { index, t ->
                mSpan.append(t)
                if (size == 1) mSpan.appendLine()
                if (index < size - 1) mSpan.appendLine()
            }
            tv_bazi_other1.text = mSpan.create()

            //神煞
            val msSpanShenSha = SpanUtils()
            val listShenSha = item.shenShaVoList
            // This is -1 for an empty list; the loop then does nothing and the cell gets an empty
            // span.
            val lastShenShaIndex = listShenSha.size - 1

            /*最后一个无需添加间隔*/
            listShenSha.forEachIndexed { index, it ->
                msSpanShenSha.append(it.shenShaName)
                    .setClickSpan(object : ClickableSpan() {
                        // Each tap builds a new dialog from the name and paraphrase captured for
                        // this entry.
                        override fun onClick(widget: View) {
                            val mHtmlParaphraseDialog = HtmlParaphraseDialog(context, it.shenShaName, it.shenShaParaphrase)
                            mHtmlParaphraseDialog.show()
                        }

                        // Only the color is set here, so the span is drawn without the default
                        // link underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(context, R.color.bazi_info_name)
                        }
                    })
                if(index < lastShenShaIndex) msSpanShenSha.appendLine()
            }
            tv_bazi_other5.text = msSpanShenSha.create()
            // LinkMovementMethod lets the ClickableSpans receive taps.
            tv_bazi_other5.movementMethod = LinkMovementMethod.getInstance()
            tv_bazi_other5.highlightColor = Color.TRANSPARENT  // prevent TextView change background when highlight

            // The underline cleared above comes back only when
            // App.getInstance().isExtraFuncEnabled() is true.
            if(App.getInstance().isExtraFuncEnabled()) tv_bazi_other2.paintFlags = tv_bazi_other2.paintFlags or Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    fun setRowCount(rowCount: Int) {
        this.rowCount = rowCount
    }

    fun setShenShaRows(shenShaRows: Int) {
        this.shenShaRows = shenShaRows
    }

}
