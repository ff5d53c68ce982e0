/*
 * Bottom sheet with report, rename and delete actions for one item given by id and name, each
 * passed on to an OnFuncListener set after construction. Report tells the listener and closes at
 * once. Rename opens EditNameDialog and sends the entered name to onEditName. Delete first asks
 * for confirmation through CommonTipsDialog and calls onDelete only from its right-button
 * callback.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.bottomsheet.BaseBottomSheetDialog
import com.zentevik.bz.shot.util.click.singleClick

class ReportFuncDialog(private val mContext: Context, private val id: Long, private val name: String) : BaseBottomSheetDialog(mContext) {
    /**
     * Null until setOnFuncListener is called; every callback uses a safe call, so before then taps
     * fire nothing.
     */
    private var mListener: OnFuncListener? = null

    override fun initView() {
        findViewById<TextView>(R.id.tvReport)!!.singleClick {
            mListener?.onReport(id, name)
            dismiss()
        }
        findViewById<TextView>(R.id.tvEditName)!!.singleClick {
            // The name dialog is shown before this sheet is dismissed; its callback gets the new
            // name, while id stays the one given to this sheet.
            EditNameDialog(context) {
                mListener?.onEditName(id, it)
            }.show()
            dismiss()
        }
        findViewById<TextView>(R.id.tvDelete)!!.singleClick {
            // Unlike the other actions, this branch never calls dismiss on the sheet.
            CommonTipsDialog.showDialog(mContext, content = "删除后不可恢复，是否确认删除?", rightText = "确认删除", rightTextColorRes = 2131099990, listener = object : CommonTipsDialog.TipListener {
                override fun doRightEvent(dialog: CommonTipsDialog) {
                    mListener?.onDelete(id, name)
                }
            }, rightBgRes = 2131231082)
        }
        findViewById<ImageView>(R.id.ivClose)!!.singleClick {
            dismiss()
        }
    }

    override val contentViewId: Int
        get() = R.layout.dialog_report_func

    fun setOnFuncListener(listener: OnFuncListener) {
        mListener = listener
    }

    interface OnFuncListener {
        fun onReport(id: Long, name: String)
        fun onEditName(id: Long, name: String)
        fun onDelete(id: Long, name: String)
    }
}
