/*
 * Shows a bottom sheet with a delete action for the item given by id, plus a close icon. Tapping
 * delete opens a confirmation dialog, and only its confirm callback passes the id to the
 * registered listener. If no listener was set, confirming does nothing.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.bottomsheet.BaseBottomSheetDialog
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_of_synastry_chart_func.*

class SynastryChartFuncDialog(val mContext: Context, private var id: Long): BaseBottomSheetDialog(mContext) {
    private var mListener: OnFuncListener? = null

    fun setOnFuncListener(listener: OnFuncListener) {
        mListener = listener
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_of_synastry_chart_func
    }

    override fun initView() {
        tvDelete.singleClick {
            // This block never dismisses the sheet, so it stays open behind the confirmation and
            // after it.
            CommonTipsDialog.showDialog(mContext,
                content = "删除后不可恢复，是否确认删除?",
                right = "确认删除",
                rightColor = R.color.main,
                listener = {
                    mListener?.onDelete(id)
                },
                drawableRes = R.drawable.icon_delete_sth)
        }
        ivClose.singleClick {
            dismiss()
        }
    }

    interface OnFuncListener {
        /**
         * 删除
         */
        fun onDelete(id: Long)

    }

}
