/*
 * Shows a screen of lucky hours for a chosen date: the dotted date in currentDate drives two form
 * POSTs, one filling the day header and one filling the hour list. Both are sent again whenever
 * the date picker returns a new date. The hour list is kept in hourModels and shown one entry at a
 * time by timeIndex, which the previous and next buttons move around BaziHelper.shichenNames with
 * wrap-around. Responses arrive on the main thread, bound to the activity through RxLife.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.PerpetualCalendarHourModel
import com.zentevik.bz.shot.entity.PerpetualCalendarHourResp
import com.zentevik.bz.shot.entity.LuckyDayResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.click.singleClick
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_check_luck_time.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class CheckLuckyTimeActivity : BaseActivity() {

    /**
     * Indexes both shichenNames and hourModels, and is kept when the date changes, so a new list
     * opens on the same slot.
     */
    private var timeIndex: Int = 0
    /**
     * Always "yyyy.MM.dd" with zero-padded parts, so split(".") yields year, month and day at
     * indexes 0, 1 and 2 for the loaders and the picker.
     */
    private var currentDate: String = ""
    private var hourModels: ArrayList<PerpetualCalendarHourModel> = ArrayList()

    companion object {
        //启动这个界面，第二个参数 clickType 交给 FuncSwitchUtils 记录功能使用
        fun launch(context: Context?, clickType: String) {
            // A user who is not logged in is sent to login, and no function use is recorded.
            if (!UserManager.getInstance().isLogin()) {
                LoginIndexActivity.start(context, false)
            } else {
                context?.startActivity<CheckLuckyTimeActivity>()
                // Use is recorded only when the screen is actually started.
                FuncSwitchUtils.recordFuncUse(clickType)
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_check_luck_time
    }

    override fun init() {
        topBar.setTitle("选吉时")
        topBar.addLeftBackImageButton().singleClick {
            finish()
        }
        topBar.addRightTextButton("报错", R.id.tvError).also {
            BaziHelper.setLeftDrawable(mContext, it, R.drawable.feed_icon)
            it.singleClick {
                FeedbackCenterActivity.start(mContext)
            }
        }

        currentDate = DateUtils.getCurrentDate("yyyy.MM.dd")

        tvCurrentDate.text = currentDate

        loadAll()

        bindClickListeners()

    }

    private fun loadAll() {
        loadLuckyDay()
        loadHourList()
    }

    private fun loadLuckyDay() {
        // The loading dialog opened here is hidden only by loadHourList's callbacks, since this
        // request has no error consumer.
        showLoading("正在加载")
        val dateArray = currentDate.split(".")
        RxHttp.postForm("api/baZi/getAuspiciousDay")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("year", dateArray[0])
            .add("month", dateArray[1])
            .add("day", dateArray[2])
            .asClass(LuckyDayResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer {
                // Any code other than 200 leaves the previous header text on screen.
                if (it.code == 200) {
                    it.obj.run {
                        tvDateTime.text = "${this.year}年${this.month}月${this.day}日  ${this.weekDesc}"
                        tvLunarCalendarDay.text = "农历：${this.lunarCalendarDay}"
                    }
                }
            })


    }


    private fun loadHourList() {
        val dateArray = currentDate.split(".")
        RxHttp.postForm("api/baZi/getPerpetualCalendarHourList")
            .add("appid", "YOUR_APP_ID")
            .add("year", dateArray[0])
            .add("month", dateArray[1])
            .add("day", dateArray[2])
            .asClass(PerpetualCalendarHourResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer {
                // Hidden on both success and error, which also closes the dialog opened by
                // loadLuckyDay.
                hideLoading()
                if (it.code == 200) {
                    // If the new list is shorter than timeIndex, bindSelectedHour returns early
                    // and the previous details stay shown.
                    hourModels = it.obj
                    bindSelectedHour()
                }

            }, Consumer {
                hideLoading()
            })


    }

    private fun bindClickListeners() {
        tvCurrentDate.singleClick {
            showDatePicker()
        }

        ivLastIndex.singleClick {
            // Wraps below zero to the last name, so pressing back from index 0 lands on
            // shichenNames.size - 1.
            timeIndex--
            if (timeIndex < 0) {
                timeIndex = BaziHelper.shichenNames.size - 1
            }
            tvTimeDesc.text = BaziHelper.shichenNames[timeIndex]
            bindSelectedHour()
        }
        ivNextIndex.singleClick {
            timeIndex++
            if (timeIndex >= BaziHelper.shichenNames.size) {
                // Past the last name, the index wraps back to 0.
                timeIndex = 0
            }
            tvTimeDesc.text = BaziHelper.shichenNames[timeIndex]
            bindSelectedHour()
        }
    }


    private fun bindSelectedHour() {
        // Covers the empty list before loading finishes and an index that exceeds a shorter list,
        // because timeIndex is bounded by shichenNames rather than hourModels.
        if (hourModels.isEmpty() || timeIndex < 0 || timeIndex >= hourModels.size) {
            return
        }
        // The details panel becomes visible only once a valid model has been found.
        viewDesc.visibility = View.VISIBLE
        val currentModel = hourModels[timeIndex]

        tvTime.text = currentModel.hourTitle
        ivResult.setImageResource(currentModel.jiStatusImageRes)
        tvDesc.text = currentModel.getDesc(mContext)
        tvSuitable.text = currentModel.hourSuitable
        tvAvoid.text = currentModel.hourAvoid
    }

    /**
     * 显示日期选择器
     */
    private fun showDatePicker() {
        val datePicker = DatePicker(mActivity)

        datePicker.cancelView.run {
            setTextColor(ContextCompat.getColor(mContext, R.color.color_gray3))
            textSize = 16f
        }

        datePicker.okView.run {
            setTextColor(ContextCompat.getColor(mContext, R.color.app_theme))
            textSize = 16f
        }

        val wheelLayout = datePicker.wheelLayout
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        wheelLayout.setDateFormatter(UnitDateFormatter())
        // The picker only offers dates from year 1902 through 2099.
        wheelLayout.setRange(
            DateEntity.target(1902, 1, 1),
            DateEntity.target(2099, 12, 31)
        )

        // Preselects the wheel by parsing the displayed text in the same dotted format; a part
        // that is not numeric would throw in toInt.
        datePicker.wheelLayout.setDefaultValue(
            tvCurrentDate.text.toString().run {
                val array = split(".")
                DateEntity.target(
                    array[0].toInt(),
                    array[1].toInt(),
                    array[2].toInt()
                )
            }
        )
        datePicker.setOnDatePickedListener { year, month, day ->
            val thisMonth = String.format("%02d", month)
            val thisDay = String.format("%02d", day)
            currentDate = "${year}.${thisMonth}.${thisDay}"
            tvCurrentDate.text = currentDate
            // Both requests are sent again for the new date, while timeIndex keeps its current
            // slot.
            loadAll()
        }

        datePicker.wheelLayout.setResetWhenLinkage(false)
        datePicker.show()
    }

}
