/*
 * Lists the four kinds of collected personal information. A tap opens PrivacyActivity with the
 * page number paired with the tapped kind.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.FuncListAdapter
import com.zentevik.bz.shot.base.BaseActivity
import kotlinx.android.synthetic.main.activity_user_info_collect.*

/** 个人信息收集清单: what the app collects, each kind opening its page. */
class UserInfoCollectActivity : BaseActivity() {
    // linkedMapOf keeps insertion order, so the rows appear in this order. Each row's string id
    // then looks up its page, e.g. the device info row opens page 7.
    private val pages = linkedMapOf(
        R.string.collect_user_info to 4,
        R.string.collect_user_id_card_info to 5,
        R.string.collect_user_service_info to 6,
        R.string.collect_user_device_info to 7
    )

    override fun getLayoutId(): Int = R.layout.activity_user_info_collect

    override fun init() {
        topBar.setTitle(getString(R.string.agreement_collect))
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val adapter = FuncListAdapter(pages.keys.toMutableList())
        // Each adapter item is one of the map's keys, so getValue finds its page number.
        adapter.setOnItemClickListener { _, _, position -> PrivacyActivity.start(mContext, pages.getValue(adapter.getItem(position))) }
        rvCollect.layoutManager = LinearLayoutManager(mContext)
        rvCollect.adapter = adapter
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UserInfoCollectActivity::class.java))
        }
    }
}
