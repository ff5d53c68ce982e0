/*
 * Binds one hour row of the calendar: title, a description that getDesc builds with the context,
 * suitable and avoid texts, and a state image. Unlike the other adapters shown, it extends
 * BaseQuickAdapter directly instead of BaseCaseAdapter.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.PerpetualCalendarHourModel

class PerpetualCalendarHourAdapter : BaseQuickAdapter<PerpetualCalendarHourModel, BaseViewHolder>(R.layout.item_perpetual_calendar_hour) {

    override fun convert(helper: BaseViewHolder, item: PerpetualCalendarHourModel) {
        helper.setText(R.id.time, item.hourTitle)
        helper.setText(R.id.desc, item.getDesc(context))
        helper.setText(R.id.ji, item.hourSuitable)
        helper.setText(R.id.xiong, item.hourAvoid)
        helper.setImageResource(R.id.state, item.jiStatusImageRes)

    }
}
