/*
 * Holds the starting date until onCreate, where it becomes the wheel's default once the layout
 * exists. addListener keeps a single listener, replacing any earlier one, and returns the dialog
 * so the call can be chained. Confirm passes the wheel's current year, month and day to the
 * listener and then dismisses; Cancel only dismisses.
 */
package com.zentevik.bz.shot.view

import android.content.Context
import android.widget.TextView
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.lxj.xpopup.core.BottomPopupView
import com.zentevik.bz.shot.R

/** A bottom popup with year, month and day wheels set to the given date; 确定 reports the picked date. */
class TimePickerDialog(context: Context, private val year: Int, private val month: Int, private val day: Int) :
    BottomPopupView(context) {

    interface TimePickerListener {
        fun onConfirm(year: Int, month: Int, day: Int)
    }

    private var listener: TimePickerListener? = null

    fun addListener(listener: TimePickerListener): TimePickerDialog {
        this.listener = listener
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_time_picker

    override fun onCreate() {
        super.onCreate()
        val wheel = findViewById<DateWheelLayout>(R.id.wheelLayout)
        wheel.setDateFormatter(UnitDateFormatter())
        // The wheels offer only the years 1902 to 2099.
        wheel.setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))
        wheel.setDefaultValue(DateEntity.target(year, month, day))
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // With no listener set, the pick is dropped and the dialog still closes.
            listener?.onConfirm(wheel.selectedYear, wheel.selectedMonth, wheel.selectedDay)
            dismiss()
        }
    }
}
