/*
 * Shows a bottom sheet where the user picks one of seven report types from a single-choice list
 * and asks for a report on it. Tapping a row selects it, shows its title in the selection label
 * and records its id. The generate button passes that id as a string to the listener and
 * dismisses, while close and cancel only dismiss.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.SelectableTitleAdapter
import com.zentevik.bz.shot.bottomsheet.BaseBottomSheetDialog
import com.zentevik.bz.shot.entity.CommonModel
import com.zentevik.bz.shot.util.click.singleClick

class CSReportTypeDialog(private val mContext: Context) : BaseBottomSheetDialog(mContext) {

    private lateinit var mAdapter: SelectableTitleAdapter
    /**
     * Starts at 0, the id of the first type, so generating without tapping any row sends "0".
     */
    private var mCurrentId : Int = 0
    override val contentViewId: Int
        get() = R.layout.dialog_cs_report_type

    override fun initView() {
        initAdapter()
        findViewById<TextView>(R.id.tvGenerateReport)!!.singleClick {
            // If no listener is set, the id is dropped, but the sheet still dismisses.
            mListener?.onGenerate(mCurrentId.toString())
            dismiss()
        }

        findViewById<ImageView>(R.id.ivClose)!!.singleClick {
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel)!!.singleClick {
            dismiss()
        }
    }

    interface OnFuncListener {
        fun onGenerate(typeId: String)
    }

    private var mListener: OnFuncListener? = null

    fun setOnFuncListener(listener: OnFuncListener) {
        mListener = listener
    }

    private fun initAdapter() {
        // The ids run 0 to 6 in list order, so here a row's position equals its id.
        val data = arrayListOf(
            CommonModel(0, "总盘"),
            CommonModel(1, "财运"),
            CommonModel(2, "爱情"),
            CommonModel(3, "亲情"),
            CommonModel(4, "父母"),
            CommonModel(5, "事业"),
            CommonModel(6, "婚姻"),
        )

        mAdapter = SelectableTitleAdapter()
        findViewById<RecyclerView>(R.id.rvReportType)!!.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvReportType)!!.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.selectPosition(position)) {
                findViewById<TextView>(R.id.tvSelectType)!!.text = mAdapter.getItem(position).title
                mCurrentId = mAdapter.getItem(position).id
            }
        }
        mAdapter.setList(data)
    }
}
