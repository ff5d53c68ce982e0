/*
 * Loads the user's 合盘 records from the server into a list and opens SynastryChartDetailActivity
 * with the tapped record's hePanId. loadRecords() runs once from init() and again for each
 * EventBusBean with tag 10003. Each run shows the loading dialog and, on success, replaces the
 * whole list.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.SynastryChartAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.SynastryChartListResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_synastry_chart_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/** 合盘记录: the user's 合盘 charts, newest first; a tap opens one. Reloads when a chart is rebuilt (10003). */
class SynastryChartListActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity<SynastryChartListActivity>()
        }
    }

    private val adapter = SynastryChartAdapter()

    override fun getLayoutId(): Int = R.layout.activity_synastry_chart_list

    override fun init() {
        topBar.setTitle("合盘记录")
        topBar.addLeftBackImageButton().singleClick { finish() }
        rvSynastryChart.layoutManager = LinearLayoutManager(mContext)
        rvSynastryChart.adapter = adapter
        // Shown whenever the list holds no records, e.g. when the server returns none.
        adapter.setEmptyView(R.layout.layout_empty_view)
        adapter.setOnItemClickListener { _, _, position ->
            SynastryChartDetailActivity.start(mContext, adapter.getItem(position).hePanId)
        }
        loadRecords()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) {
        // Events with any other tag are ignored here.
        if (event.tag == 10003) loadRecords()
    }

    private fun loadRecords() {
        showLoading("正在加载")
        RxHttp.postForm("api/baZi/getUserHePanList")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .asClass(SynastryChartListResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                // setList replaces the rows wholesale. On a non-200 code or an error the previous
                // rows stay and only a tip is shown.
                if (it.code == 200) adapter.setList(it.data) else showTip(topBar, it.msg)
            }, {
                hideLoading()
                showTip(topBar, "加载失败，请稍后重试")
            })
    }
}
