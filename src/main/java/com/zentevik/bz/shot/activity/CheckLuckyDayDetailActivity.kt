/*
 * Lists the days that suit one almanac item. start() puts the item and a dotted date into the
 * intent, and init() reads them back. It then titles the screen, attaches an empty list and posts
 * the date, split into year, month and day, to the server, filling the list with the answer. The
 * request is tied to this screen's lifecycle through RxLife, and both outcomes close the loading
 * dialog before doing anything else.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.LuckyDayListAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.LuckyDayListResp
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.singleClick
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/** The days from the chosen date on that suit the chosen almanac item (宜 [childType]). */
class CheckLuckyDayDetailActivity : BaseActivity() {

    companion object {
        /** [date] as yyyy.MM.dd. */
        fun start(context: Context, childType: String, date: String) {
            // The extra keys key_type and key_date are the ones init() reads back; a missing extra
            // becomes an empty string there.
            context.startActivity<CheckLuckyDayDetailActivity>("key_type" to childType, "key_date" to date)
        }
    }

    private val adapter = LuckyDayListAdapter()

    override fun getLayoutId(): Int = R.layout.activity_check_lucky_day_detail

    override fun init() {
        val type = intent.getStringExtra("key_type") ?: ""
        val date = intent.getStringExtra("key_date") ?: ""
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("宜$type")
        topBar.addLeftBackImageButton().singleClick { finish() }
        findViewById<TextView>(R.id.tvSearchDesc).text = "$date 起宜$type 的日子"
        val list = findViewById<RecyclerView>(R.id.rvLuckyDay)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The empty layout stands in whenever the list has no rows, including when no request is
        // made or the request fails.
        adapter.setEmptyView(R.layout.include_empty_view)

        // A yyyy.MM.dd value splits into three parts sent as year, month and day. With fewer than
        // three parts, for example an empty extra, no request is made and only the empty view
        // shows. Any parts beyond the third are ignored.
        val parts = date.split(".")
        if (parts.size < 3) return
        showLoading("正在加载")
        RxHttp.postForm("api/baZi/getAuspiciousDayList")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("type", type)
            .add("year", parts[0])
            .add("month", parts[1])
            .add("day", parts[2])
            .asClass(LuckyDayListResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                // On a non-200 code the list keeps whatever it had and the server's message is
                // shown as a tip anchored on the list.
                if (it.code == 200) adapter.setList(it.obj) else showTip(list, it.msg)
            }, {
                hideLoading()
                showTip(list, "暂无数据，请退出重试")
            })
    }
}
