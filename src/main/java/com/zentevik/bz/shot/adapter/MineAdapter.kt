/*
 * Binds MineModel rows, each with an icon and title, an optional description and an optional right
 * arrow, plus extras chosen by type. Type 1 shows a switch backed by the SpHelper store named
 * sp_name_constant. Type 3 shows a numeric badge whose count lives in the adapter and is pushed in
 * through setBadgeCount. The switch and the dot are hidden first on every bind, so recycled rows
 * of other types never show them.
 */
package com.zentevik.bz.shot.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.dialog.CommonTipsDialog
import com.zentevik.bz.shot.entity.MineModel
import com.zentevik.bz.shot.util.SpHelper

class MineAdapter(data: MutableList<MineModel>) : BaseQuickAdapter<MineModel, BaseViewHolder>(R.layout.item_mine, data) {

    /**
     * Created on the first type-1 bind and reused for all later switch rows.
     */
    private var spHelper: SpHelper? = null
    /**
     * Holds the last count given to setBadgeCount. A count of 0 or less hides the badge.
     */
    private var badgeCount = 0

    override fun convert(helper: BaseViewHolder,  item: MineModel) {
        helper.setImageResource(R.id.aim_logo, item.imageResLeft)
        helper.setText(R.id.aim_title, item.title)
        val switch = helper.getView<SwitchCompat>(R.id.aim_switch)
        val dot = helper.getView<TextView>(R.id.aim_dot)
        val desc = helper.getView<TextView>(R.id.tv_desc)
        val arrow: ImageView = helper.getView(R.id.aim_arrow)
        switch.visibility = View.GONE
        dot.visibility = View.GONE
        if (TextUtils.isEmpty(item.desc)) {
            desc.visibility = View.GONE
        } else {
            desc.visibility = View.VISIBLE
            desc.text = item.desc
        }
        // A value of -1 marks a row without an arrow.
        if (item.imageResRight == -1) {
            arrow.visibility = View.GONE
        } else {
            arrow.visibility = View.VISIBLE
            arrow.setImageResource(item.imageResRight)
        }
        when (item.type) {
            1 -> {
                if (spHelper == null) spHelper = SpHelper(context, "sp_name_constant")
                switch.visibility = View.VISIBLE
                // mineId 2 defaults to off and mineId 8 defaults to on. Every other type-1 row
                // reads key_switch_zi_shi, which also defaults to on.
                val isChecked = when(item.mineId) {
                    2 -> spHelper?.getBoolean("key_switch_calender_month", false)?: false
                    8 -> spHelper?.getBoolean("key_switch_zodiac_li_chun", true)?: true
                    else -> spHelper?.getBoolean("key_switch_zi_shi", true)?: true
                }
                // A recycled row's listener belongs to its previous item, so it is dropped before
                // the stored value is restored; the new listener is set after, so the restore does
                // not write it back.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = isChecked

                switch.setOnCheckedChangeListener { _, isChecked ->
                    val key = when(item.mineId) {
                        2 -> "key_switch_calender_month"
                        8 -> {
                            // Turning mineId 8 off shows a tip, and the when still yields its key,
                            // so false is stored at once. The left button sets the switch back on,
                            // which fires this listener again and stores true. The right button
                            // leaves the switch off.
                            if (!isChecked) {
                                CommonTipsDialog.showDialog(context,"系统提醒", "关闭之后生肖按照正月初一来进行计算。",
                                    leftBgRes = R.drawable.bg_dialog_left,
                                    rightTextColorRes = R.color.white,
                                    listener = object: CommonTipsDialog.TipListener {
                                    override fun doRightEvent(dialog: CommonTipsDialog) {

                                    }

                                    override fun doLeftEvent(dialog: CommonTipsDialog) {
                                        switch.isChecked = true
                                    }
                                },
                                    rightBgRes = R.drawable.bg_dialog_right)
                            }
                            "key_switch_zodiac_li_chun"
                        }
                        else -> "key_switch_zi_shi"
                    }
                    spHelper?.putBoolean(key, isChecked)
                }
            }
            3 -> {
                dot.visibility = View.VISIBLE
                if (badgeCount > 0) {
                    dot.visibility = View.VISIBLE
                    // Counts above 99 are capped, so 150 shows as 99+.
                    dot.text = if (badgeCount > 99) "99+" else badgeCount.toString()
                } else {
                    dot.visibility = View.GONE
                }
            }
        }
    }

    fun setBadgeCount(count: Int) {
        // An equal count returns early to skip a needless rebind. A new count refreshes only
        // adapter position 3, so a type-3 row at any other position shows the count only on its
        // next bind.
        if (badgeCount == count) return
        badgeCount = count
        notifyItemChanged(3)
    }
}
