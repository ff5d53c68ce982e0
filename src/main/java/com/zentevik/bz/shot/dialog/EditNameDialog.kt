/*
 * The input starts empty. On confirm, the dialog closes before onName runs, and cancel closes it
 * without calling onName.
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

/** Asks for a new name; [onName] gets it trimmed (an empty name is refused). */
class EditNameDialog(context: Context, private val onName: (String) -> Unit) :
    Dialog(context, R.style.shark_default_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_name)
        val etName = findViewById<EditText>(R.id.etName)
        findViewById<TextView>(R.id.tvSure).singleClick {
            val name = etName.text.toString().trim()
            // Input made only of spaces trims to empty and is refused with a toast, keeping the
            // dialog open.
            if (name.isEmpty()) {
                Toast.makeText(context, "请输入名称", Toast.LENGTH_SHORT).show()
                return@singleClick
            }
            dismiss()
            onName(name)
        }
        findViewById<TextView>(R.id.tvCancel).singleClick { dismiss() }
    }
}
