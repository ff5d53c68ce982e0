/*
 * Chains three wheels from a LunarCalenderProvider (year, month and day) and adds fixed hour and
 * minute wheels. Every wheel reports to this layout: a year pick refills the months, and with them
 * the days, while a month pick refills the days. setDefaultValue must select year, month and day
 * in that order, refilling between steps, because each lower list depends on the selection above.
 * Several styling setters accept values and do nothing; the others apply to all five wheels.
 */
package com.zentevik.bz.shot.view.lunarcalender

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.github.gzuliyujiang.wheelpicker.widget.WheelView
import com.zentevik.bz.shot.entity.LunarCalendarModel

/** Five linked wheels: lunar year > month > day, then hour (0点-23点) and minute (0分-59分). */
class LunarCalenderWheelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), WheelView.OnWheelChangedListener {
    /**
     * Indexes 0 to 4 are year, month, day, hour and minute.
     */
    private val wheels = List(5) { WheelView(context) }
    private var provider: LunarCalenderProvider? = null

    init {
        orientation = HORIZONTAL
        wheels.forEach {
            it.setOnWheelChangedListener(this)
            // Zero width with weight 1 gives each wheel an equal share of the row.
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        wheels[3].setData((0..23).map { "${it}点" })
        wheels[4].setData((0..59).map { "${it}分" })
    }

    fun getFirstWheelView(): WheelView = wheels[0]
    fun getSecondWheelView(): WheelView = wheels[1]
    fun getThirdWheelView(): WheelView = wheels[2]
    fun getFourthWheelView(): WheelView = wheels[3]
    fun getFifthWheelView(): WheelView = wheels[4]

    fun setData(provider: LunarCalenderProvider) {
        this.provider = provider
        wheels[0].setData(provider.years)
        fillMonths()
    }

    /** Selects the items with these texts (一九九〇年, 四月, 初七, 12点, 5分). */
    fun setDefaultValue(year: Any, month: Any, day: Any, hour: Any, minute: Any) {
        wheels[0].setDefaultValue(year)
        fillMonths()
        wheels[1].setDefaultValue(month)
        fillDays()
        wheels[2].setDefaultValue(day)
        wheels[3].setDefaultValue(hour)
        wheels[4].setDefaultValue(minute)
    }

    private fun fillMonths() {
        // With no year selected, the month and day wheels keep their old items; with no provider,
        // the months are emptied.
        val year = wheels[0].currentItem as LunarCalendarModel? ?: return
        wheels[1].setData(provider?.months(year) ?: emptyList<LunarCalendarModel>())
        // The days follow whichever month the wheel selects after its new data.
        fillDays()
    }

    private fun fillDays() {
        val year = wheels[0].currentItem as LunarCalendarModel? ?: return
        val month = wheels[1].currentItem as LunarCalendarModel? ?: return
        wheels[2].setData(provider?.days(year, month) ?: emptyList<LunarCalendarModel>())
    }

    override fun onWheelSelected(view: WheelView, position: Int) {
        // The hour and minute wheels trigger no refill.
        if (view == wheels[0]) fillMonths() else if (view == wheels[1]) fillDays()
    }

    fun setAtmosphericEnabled(enabled: Boolean) {}
    fun setCurtainEnabled(enabled: Boolean) {}
    fun setCurvedEnabled(enabled: Boolean) {}
    fun setIndicatorEnabled(enabled: Boolean) {}
    fun setIndicatorColor(color: Int) {}
    fun setIndicatorSize(size: Float) {}
    fun setVisibleItemCount(count: Int) = wheels.forEach { it.setVisibleItemCount(count) }
    fun setCyclicEnabled(enabled: Boolean) = wheels.forEach { it.setCyclicEnabled(enabled) }
    fun setTextColor(color: Int) = wheels.forEach { it.setTextColor(color) }
    fun setSelectedTextColor(color: Int) = wheels.forEach { it.setSelectedTextColor(color) }
    fun setTextSize(size: Int) = wheels.forEach { it.setTextSize(size.toFloat()) }
    fun setSelectedTextSize(size: Int) = wheels.forEach { it.setSelectedTextSize(size.toFloat()) }
}
