/*
 * Shows one case's name as the title and prefills it in the edit field, then reports a delete or a
 * rename to the listener set through setOnFuncListener. Each action closes the dialog before
 * calling the listener. With no listener set, the buttons only close the dialog.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.click.singleClick

/** The functions of one case of the case book: rename it (a new name is required) or delete it. */
class CaseFuncDialog(context: Context, private val caseId: Long, private val caseName: String) :
    Dialog(context, R.style.shark_default_dialog) {

    interface OnFuncListener {
        fun onDelete(caseId: Long, name: String)

        /** [name] is the new name. */
        fun onEditName(caseId: Long, name: String)
    }

    private var listener: OnFuncListener? = null

    fun setOnFuncListener(listener: OnFuncListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_case_func)
        findViewById<TextView>(R.id.tvTitle).text = caseName
        val etCaseName = findViewById<EditText>(R.id.etCaseName)
        etCaseName.setText(caseName)
        findViewById<TextView>(R.id.tvDelete).singleClick {
            dismiss()
            // The delete callback gets the name the dialog was opened with, not the edited text.
            listener?.onDelete(caseId, caseName)
        }
        findViewById<TextView>(R.id.tvEditName).singleClick {
            val name = etCaseName.text.toString().trim()
            // A blank or spaces-only name shows a toast and leaves the dialog open with no
            // callback.
            if (name.isEmpty()) {
                Toast.makeText(context, "请输入案例名称", Toast.LENGTH_SHORT).show()
                return@singleClick
            }
            dismiss()
            listener?.onEditName(caseId, name)
        }
        findViewById<TextView>(R.id.tvCancel).singleClick { dismiss() }
    }
}
