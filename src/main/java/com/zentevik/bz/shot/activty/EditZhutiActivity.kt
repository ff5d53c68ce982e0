/*
 * Edits a theme of the decision wheel. When editing, it loads a ZhutiEntity by id; otherwise it
 * keeps a new one whose sysId is the current time. It fills the title field and one line per
 * ZhutiContent linked by ztSysId. Saving writes the title and then replaces every entry of the
 * theme with the current lines.
 */
package com.zentevik.bz.shot.activty

import android.content.Context
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.ZhutiContent
import com.zentevik.bz.shot.entity.ZhutiEntity
import kotlinx.android.synthetic.main.activity_edit_zhuti.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/** Edits a theme of the decision wheel (isEdit) or makes a new one: its title and its entries, one a line. */
class EditZhutiActivity : BaseActivity() {
    companion object {
        fun start(context: Context, id: Long, isEdit: Boolean) =
            context.startActivity<EditZhutiActivity>("id" to id, "isEdit" to isEdit)
    }

    /**
     * sysId is the link to the entries through ztSysId, so a new theme takes the creation time as
     * that link.
     */
    private var zhuti = ZhutiEntity(sysId = System.currentTimeMillis())

    override fun getLayoutId() = R.layout.activity_edit_zhuti

    override fun init() {
        if (intent.getBooleanExtra("isEdit", false)) {
            // If no row has that id, the new entity created above is kept and saved as a new
            // theme.
            LitePal.where("id=?", intent.getLongExtra("id", 0).toString()).findFirst(ZhutiEntity::class.java)?.let { zhuti = it }
        }
        etTitle.setText(zhuti.title)
        etContents.setText(LitePal.where("ztSysId=?", zhuti.sysId.toString()).find(ZhutiContent::class.java)
            .joinToString("\n") { it.content })
        btnSave.setOnClickListener {
            // Lines are trimmed and blank ones dropped, so "a", an empty line and " b " give two
            // entries.
            val entries = etContents.text.lines().map { it.trim() }.filter { it.isNotEmpty() }
            if (etTitle.text.isBlank() || entries.isEmpty()) {
                showTip(btnSave, "请填写主题和选项")
                return@setOnClickListener
            }
            zhuti.title = etTitle.text.toString().trim()
            zhuti.save()
            // All old entries are deleted before the lines are saved anew, so removed or edited
            // entries do not linger and the saved order follows the lines.
            LitePal.deleteAll(ZhutiContent::class.java, "ztSysId=?", zhuti.sysId.toString())
            entries.forEach { ZhutiContent(zhuti.sysId, it).save() }
            finish()
        }
    }
}
