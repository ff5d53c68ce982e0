/*
 * Shows the signed-in user's saved cases in a paged list and lets each one be opened, renamed or
 * deleted. init wires the top bar and adapter, then requests page 1; each load-more scroll calls
 * loadCases again with the same pageIndex, which moves forward only after a successful page that
 * is not the last. A row click records selectedPosition for onViewReady, and the menu icon opens
 * CaseFuncDialog, whose callbacks call the server and then patch the adapter row at the captured
 * position. Failed or empty loads go through rollbackPage, and start sends users who are not
 * logged in to the login screen.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.ComposingStickCaseListAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.CaseFuncDialog
import com.zentevik.bz.shot.entity.CommonResultResp
import com.zentevik.bz.shot.entity.ComposingStickCaseResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import io.reactivex.rxjava3.functions.Consumer
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class ComposingStickCaseActivity : BaseActivity() {

    /**
     * Number of the page to request next. It starts at 1 and is incremented only inside loadCases,
     * after a page succeeds and more pages remain.
     */
    private var pageIndex = 1
    private var pageSize = 15

    private lateinit var mAdapterCase: ComposingStickCaseListAdapter
    /**
     * A value of -1 means no row has been chosen yet. The item click listener sets it and
     * onViewReady reads it.
     */
    private var selectedPosition = -1


    override fun onViewReady() {
        // Posting to the top bar defers the work until that view has been laid out. The early
        // return skips navigation while no row is selected, and isSplitZiShi is turned into a
        // boolean by comparing it with 1.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            val position = selectedPosition
            if (position < 0) return@post
            val item = mAdapterCase.getItem(position)
            ComposingStickDetailTabActivity.start(
                mContext,
                0,
                item.solarTime,
                item.solarTime,
                "",
                "",
                "",
                item.sex,
                item.caseName,
                item.isDst,
                item.id,
                item.isSplitZiShi == 1
            )
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的案例")
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        // The back button finishes the activity, but only when clicks are more than 400 ms apart.
        backButton.setOnClickListener(ThrottledClickListener(backButton, 400L, this))
        setupAdapter()
        loadCases()
    }

    override fun getLayoutId(): Int = 2131492916

    private fun setupAdapter() {
        mAdapterCase = ComposingStickCaseListAdapter()
        mAdapterCase.setEmptyView(createEmptyView())
        findViewById<RecyclerView>(R.id.rvCase).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvCase).adapter = mAdapterCase

        // 上拉加载
        mAdapterCase.loadMoreModule.isEnableLoadMore = true
        // Every load-more trigger reuses the current pageIndex, so a page that failed is requested
        // again.
        mAdapterCase.loadMoreModule.setOnLoadMoreListener {
            loadCases()
        }

        // 点击案例整条 -> 跳转详情页
        mAdapterCase.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            // The position is stored before dispatchFunction runs, so onViewReady can later look
            // up the same item.
            dispatchFunction()
        }

        // 点击菜单按钮 -> 弹出功能对话框
        mAdapterCase.addChildClickViewIds(R.id.iv_case_menu)
        // The row position is captured when the dialog is built. Both callbacks act on that index
        // even if they fire later.
        mAdapterCase.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_case_menu) {
                val item = mAdapterCase.getItem(position)
                val dialog = CaseFuncDialog(mContext, item.id, item.caseName)
                dialog.setOnFuncListener(object : CaseFuncDialog.OnFuncListener {
                    override fun onDelete(caseId: Long, name: String) {
                        deleteCase(caseId, position)
                    }

                    override fun onEditName(caseId: Long, name: String) {
                        renameCase(caseId, name, position)
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * 创建空视图
     */
    private fun createEmptyView(): View {
        return ImageView(mContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setImageResource(2131624041)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    private fun loadCases() {
        showLoading("正在加载")
        // The page number is sent under the form key pageSize, and the page length is sent under
        // limit.
        RxHttp.postForm("api/baZi/getUserCaseBaZiList")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("pageSize", pageIndex)
            .add("limit", pageSize)
            .asClass(ComposingStickCaseResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer { resp ->
                hideLoading()
                // A non-200 code or an empty data list is handled like a failure, which leaves
                // pageIndex unchanged.
                if (resp.code != 200 || resp.data.isEmpty()) {
                    rollbackPage()
                    return@Consumer
                }
                // Page 1 replaces the whole list, while later pages are appended to it.
                if (pageIndex == 1) {
                    mAdapterCase.setList(resp.data)
                } else {
                    mAdapterCase.addData(resp.data)
                }
                // With pageCount 3 and pageIndex 3, loading ends and the footer hides. With
                // pageIndex 2, the index becomes 3 and loading stays open.
                if (resp.pageCount <= pageIndex) {
                    mAdapterCase.loadMoreModule.loadMoreEnd(false)
                } else {
                    pageIndex++
                    mAdapterCase.loadMoreModule.loadMoreComplete()
                }
                hideLoading()
            }, Consumer { rollbackPage() })
    }

    /**
     * 重命名案例
     */
    private fun renameCase(caseId: Long, newName: String, position: Int) {
        showLoading("正在修改")
        RxHttp.postForm("api/baZi/updateUserCaseName")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("caseId", caseId)
            .add("caseName", newName)
            .asClass(CommonResultResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer { resp ->
                hideLoading()
                // On success the existing item object is changed in place, and setData rebinds
                // that one row.
                if (resp.code == 200) {
                    val item = mAdapterCase.getItem(position)
                    item.caseName = newName
                    mAdapterCase.setData(position, item)
                    hideLoading()
                } else {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "修改失败：${resp.msg}")
                }
            }, Consumer { error ->
                hideLoading()
                showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "修改失败：${error.message}")
            })
    }

    /**
     * 删除案例
     */
    private fun deleteCase(caseId: Long, position: Int) {
        showLoading("正在删除")
        RxHttp.postForm("api/baZi/DelUserCase")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("caseId", caseId)
            .asClass(CommonResultResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer { resp ->
                hideLoading()
                if (resp.code == 200) {
                    // The row at the captured index is removed only after the server reports code
                    // 200.
                    mAdapterCase.removeAt(position)
                    hideLoading()
                } else {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "删除失败：${resp.msg}")
                }
            }, Consumer { error ->
                hideLoading()
                showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "删除失败：${error.message}")
            })
    }

    /**
     * pageIndex still names the page that failed, so the next scroll load asks for it again. Only
     * a failed first page clears the list so the empty view appears.
     */
    private fun rollbackPage() {
        hideLoading()
        // On page 1, setList(null) empties the adapter so the empty view shows. Later pages only
        // reset the load-more footer.
        if (pageIndex == 1) {
            // 第一页失败时，清空列表显示 EmptyView
            mAdapterCase.setList(null)
        } else {
            mAdapterCase.loadMoreModule.loadMoreComplete()
        }
    }

    class ThrottledClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val activity: ComposingStickCaseActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = view.getClickTime()
            // The time is read from and stored on the view given to the constructor, not on the
            // clicked view v. With a 400 ms interval and a last click at 1000, a click at 1300
            // gives 300 and is ignored, while a click at 1500 gives 500 and finishes the activity.
            // Checkable views skip the time check.
            if (currentTime - lastClickTime > intervalMillis || view is Checkable) {
                view.setClickTime(currentTime)
                view as QMUIAlphaImageButton
                activity.finish()
            }
        }
    }

    companion object {
        fun start(context: Context) {
            // Users who are not logged in are sent to LoginIndexActivity instead of this screen.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<ComposingStickCaseActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
