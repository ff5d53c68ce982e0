/*
 * Renders one saved chart report: name, zodiac animal, gender from BaziHelper, solar and lunar
 * dates with prefixes, an optional report value, and eight stem and branch cells. Each cell goes
 * through bindStickText, which asks the model for a color and a drawable keyed by the cell's own
 * text, so the model decides the look of each character. LoadMoreModule attaches the library's
 * load-more footer to the list.
 */
package com.zentevik.bz.shot.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.ComposingStickReportModel
import com.zentevik.bz.shot.util.BaziHelper

class ComposingStickAdapter : BaseCaseAdapter<ComposingStickReportModel, BaseViewHolder>(R.layout.item_report_paipan),
    LoadMoreModule {

    /**
     * Sets only the end (right) compound drawable at its intrinsic size. Passing null for the
     * other sides clears any left, top or bottom drawable.
     */
    private fun setTextDrawable(tv: TextView, drawableId: Int) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, drawableId), null)
    }

    /**
     * The color and the icon both come from the model, keyed by the displayed text itself. Two
     * cells with the same character therefore always look the same.
     */
    private fun bindStickText(tv: TextView, text: String, model: ComposingStickReportModel) {
        tv.text = text
        tv.setTextColor(ContextCompat.getColor(context, model.getColorInt(text)))
        setTextDrawable(tv, model.getImgRes(text))
    }

    override fun convert(holder: BaseViewHolder, item: ComposingStickReportModel) {

        holder.setText(R.id.tv_paipan_name, item.paiPanReportName)
        holder.setText(R.id.tv_paipan_shengxiao, "生肖：" + item.animal)
        holder.setText(R.id.tv_paipan_sex, BaziHelper.getGenderName(item.sex))
        holder.setText(R.id.tv_date_year, "公历：" + item.solarTimeText)

        // TextUtils.isEmpty treats null and "" alike, so the view is hidden in both cases. The
        // visibility is set in both branches because rows are recycled.
        if (TextUtils.isEmpty(item.reportValue)) {
            holder.setGone(R.id.tv_coin_text, true)
        } else {
            holder.setGone(R.id.tv_coin_text, false)
            holder.setText(R.id.tv_coin_text, item.reportValue)
        }

        holder.setText(R.id.tv_paipan_nongli, "农历：" + item.lunarDateFormat)

        val tvTianGanYear = holder.getView<TextView>(R.id.tv_txt_gan_year)
        val tvTianGanMonth = holder.getView<TextView>(R.id.tv_txt_gan_month)
        val tvTianGanDay = holder.getView<TextView>(R.id.tv_txt_gan_day)
        val tvTianGanHour = holder.getView<TextView>(R.id.tv_txt_gan_hour)

        bindStickText(tvTianGanYear, item.tianGanYear, item)
        bindStickText(tvTianGanMonth, item.tianGanMonth, item)
        bindStickText(tvTianGanDay, item.tianGanDay, item)
        bindStickText(tvTianGanHour, item.tianGanHour, item)

        val tvZhiYear = holder.getView<TextView>(R.id.tv_txt_zhi_year)
        val tvZhiMonth = holder.getView<TextView>(R.id.tv_txt_zhi_month)
        val tvZhiDay = holder.getView<TextView>(R.id.tv_txt_zhi_day)
        val tvZhiHour = holder.getView<TextView>(R.id.tv_txt_zhi_hour)

        bindStickText(tvZhiYear, item.diZhiYear, item)
        bindStickText(tvZhiMonth, item.diZhiMonth, item)
        bindStickText(tvZhiDay, item.diZhiDay, item)
        bindStickText(tvZhiHour, item.diZhiHour, item)
    }

}
