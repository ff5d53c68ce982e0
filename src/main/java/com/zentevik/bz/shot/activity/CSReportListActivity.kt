/*
 * Shows the signed-in user's report list in a paged RecyclerView, fetching pages with RxHttp and
 * tying each request to this activity's lifecycle through RxLife. Pull-to-refresh sets pageNo back
 * to 1, and the adapter's load-more asks for the next page. Each of these returns early while the
 * other is running, so only one request uses pageNo at a time. Item taps are routed by report
 * status. The row menu opens ReportFuncDialog, whose delete and rename callbacks post requests and
 * then patch the adapter row at the tapped position. Launcher opens the list only for a logged-in
 * user.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.ComposingStickAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.ReportFuncDialog
import com.zentevik.bz.shot.entity.CommonResultResp
import com.zentevik.bz.shot.entity.ComposingStickReportModel
import com.zentevik.bz.shot.entity.ComposingStickReportResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_csreport_list.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class CSReportListActivity : BaseActivity() {

    private lateinit var mAdapterReport: ComposingStickAdapter
    /**
     * Next page to request, counted from 1; it moves on only after a page arrives and the server
     * reports more pages.
     */
    private var pageNo = 1
    private var pageSize = 15

    override fun init() {
        topBar.setTitle("解析列表")

        val backButton = topBar.addLeftBackImageButton()
        // Back finishes this activity, and repeat taps within 400 ms are ignored.
        backButton.setOnClickListener(DebounceClickListener(backButton, 400, this))

        initRecyclerView()
        // The loading dialog is closed on both the success and the error path of loadReportList.
        showLoading("正在加载")
        loadReportList()
        swipeRefreshLayout.setOnRefreshListener {
            // Refresh is skipped while load-more is pending, because both read pageNo and a reset
            // during that request would mix pages.
            if (mAdapterReport.loadMoreModule.isLoading) {
                return@setOnRefreshListener
            }
            swipeRefreshLayout.setRefreshing(true)
            pageNo = 1
            loadReportList()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_csreport_list
    }

    private fun initRecyclerView() {
        mAdapterReport = ComposingStickAdapter()
        // Shown whenever the adapter holds no rows, including after a failed first page is cleared
        // by onLoadError.
        mAdapterReport.setEmptyView(createEmptyView())
        rvReport.setLayoutManager(LinearLayoutManager(mContext))
        rvReport.setAdapter(mAdapterReport)
        mAdapterReport.loadMoreModule.isEnableLoadMore = true
        mAdapterReport.loadMoreModule.setOnLoadMoreListener {
            // Load-more is ignored during a refresh, which is already reloading from page 1.
            if (swipeRefreshLayout.isRefreshing) {
                return@setOnLoadMoreListener
            }
            loadReportList()
        }
        mAdapterReport.setOnItemClickListener { _, _, position ->
            val bean = mAdapterReport.getItem(position)
            handleReportClick(bean)
        }
        mAdapterReport.addChildClickViewIds(R.id.tvMenu)
        mAdapterReport.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvMenu) {
                val bean = mAdapterReport.getItem(position)
                // The position captured here is the one delete and rename later use to find the
                // row to change.
                val dialog = ReportFuncDialog(mContext, bean.id, bean.paiPanReportName)
                dialog.setOnFuncListener(object : ReportFuncDialog.OnFuncListener {
                    override fun onDelete(reportId: Long, reportName: String) {
                        requestDelete(reportId, position)
                    }

                    override fun onEditName(reportId: Long, reportName: String) {
                        requestRename(reportId, reportName, position)
                    }

                    override fun onReport(reportId: Long, reportName: String) {
                        handleReportClick(bean)
                    }

                })
                dialog.show()
            }
        }
    }

    private fun createEmptyView(): View {
        val emptyView = ImageView(mContext)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        emptyView.setImageResource(R.mipmap.ic_no_data)
        emptyView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return emptyView
    }

    private fun loadReportList() {
        // The current page number goes in the form field pageSize and the page length in limit.
        RxHttp.postForm("api/baZi/getUserPaiPanReportList")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("pageSize", pageNo)
            .add("limit", pageSize)
            .asClass(ComposingStickReportResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer {
                hideLoading()
                swipeRefreshLayout.setRefreshing(false)
                // An empty page is treated like a failure. On page 1 the list is cleared so the
                // empty view shows; on later pages load-more just completes.
                if (it.code == 200 && it.data.isNotEmpty()) {
                    if (pageNo == 1) {
                        mAdapterReport.setList(it.data)
                    } else {
                        mAdapterReport.addData(it.data)
                    }
                    // Example: with pageCount 3 and pageNo 2, pageNo becomes 3 and load-more stays
                    // on; the page-3 reply then gives 3 <= 3 and load-more ends.
                    if (it.pageCount <= pageNo) {
                        mAdapterReport.loadMoreModule.loadMoreEnd()
                    } else {
                        pageNo++
                        mAdapterReport.loadMoreModule.loadMoreComplete()
                    }
                    hideLoading()
                } else {
                    onLoadError()
                }
            }, Consumer {
                onLoadError()
            })
    }

    private fun onLoadError() {
        swipeRefreshLayout.setRefreshing(false)
        hideLoading()
        // pageNo still names the page that failed, so the next load asks for it again. Only a
        // failed first page gives the adapter null instead of a page.
        if (pageNo == 1) {
            mAdapterReport.setList(null)
        } else {
            mAdapterReport.loadMoreModule.loadMoreComplete()
        }
    }

    private fun handleReportClick(model: ComposingStickReportModel) {
        // -1 means generation failed, 0 means it is still running and 1 means the report is ready
        // to open; any other status does nothing.
        when (model.reportStatus) {
            -1 -> {
                showTip(topBar, "案例解析生成失败，消耗的次数已返还至您账户")
            }
            0 -> {
                showTip(topBar, "正在生成案例解析中，请稍后进行查看")
            }
            1 -> {
                CSReportDetailTabActivity.start(
                    mContext,
                    model.dateFormat,
                    model.sex,
                    reportType = model.reportType.toString(),
                    reportId = model.id.toString()
                )
            }
        }
    }

    private fun requestDelete(reportId: Long, position: Int) {
        showLoading("正在删除")
        RxHttp.postForm("api/baZi/DelUserPaiPanReport")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("reportId", reportId)
            .asClass(CommonResultResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer {
                hideLoading()
                if (it.code == 200) {
                    // Removes by the position captured when the menu opened, so that row must
                    // still be there when the reply arrives.
                    mAdapterReport.removeAt(position)
                    hideLoading()
                } else {
                    showTip(topBar, "删除失败：" + it.msg)
                }
            }, Consumer {
                hideLoading()
                showTip(topBar, "删除失败：" + it.message)
            })
    }

    private fun requestRename(reportId: Long, reportName: String, position: Int) {
        showLoading("正在修改")
        RxHttp.postForm("api/baZi/updateUserPaiPanReportName")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("reportId", reportId)
            .add("paiPanReportName", reportName)
            .asClass(CommonResultResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer {
                hideLoading()
                if (it.code == 200) {
                    // The cached model is changed in place and only that row is rebound, without
                    // reloading the list.
                    val model = mAdapterReport.getItem(position)
                    model.paiPanReportName = reportName
                    mAdapterReport.setData(position, model)
                    hideLoading()
                } else {
                    showTip(topBar, "修改失败：" + it.msg)
                }
            }, Consumer {
                hideLoading()
                showTip(topBar, "修改失败：" + it.message)
            })
    }

    companion object Launcher {
        fun start(context: Context) {
            // Users who are not logged in are sent to the login screen instead, since every list
            // request carries the user id.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<CSReportListActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
