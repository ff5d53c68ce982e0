/*
 * Shows a fixed three-step install guide. init() sets the title and back button, then gives the
 * list an InstallGuideAdapter filled with three InstallGuideModel entries, each a step number, a
 * heading and a line of help text. Nothing is loaded from anywhere or saved.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.InstallGuideAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.InstallGuideModel
import kotlinx.android.synthetic.main.activity_install_guide.*

/** 安装指引: the steps to install the downloaded new version (opened from the update dialog). */
class InstallGuideActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_install_guide

    override fun init() {
        topBar.setTitle("安装指引")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        rvGuide.layoutManager = LinearLayoutManager(this)
        // The steps are shown in list order, so the number in each entry's first field should
        // follow its position.
        rvGuide.adapter = InstallGuideAdapter().apply {
            setList(
                listOf(
                    InstallGuideModel("1", "下载安装包", "在更新弹窗点击“立即下载”，等待下载完成。"),
                    InstallGuideModel("2", "允许安装", "如系统提示“禁止安装未知应用”，请在设置中允许本应用安装未知应用。"),
                    InstallGuideModel("3", "完成安装", "按系统提示完成安装后，重新打开应用即可使用全部功能。")
                )
            )
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, InstallGuideActivity::class.java))
        }
    }
}
