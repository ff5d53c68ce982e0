/*
 * Shows the signed-in user's saved cases in a paged list, lets one be picked and hands it back
 * through EventBus. init reads the type and the two counts from the intent, builds the adapter and
 * loads page 1. Each later page is loaded by the adapter's load-more callback through requestData,
 * which advances page only after a good response. Tapping a row stores its position, and the
 * commit button posts that item with tag 10001 and closes the screen. An event with tag 10004
 * reloads the list from page 1.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.ComposingStickCaseAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.ComposingStickCaseResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class SelectComposingStickCaseActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_select_composing_stick_case

    /**
     * Read from key_type and sent back unchanged as the third value of the 10001 event.
     */
    private var type: Int = 0
    /**
     * Starts from key_remain_count, is set to 0 when the first page reports more cases than
     * totalCount or the first load fails, and drops by one on each 10004 event. Its only reader
     * here is the add-case button, which passes whether it is above 0.
     */
    private var remainCount: Int = 0
    private var totalCount: Int = 0

    /**
     * Next page to fetch, starting at 1; requestData sends it and increments it only after a page
     * that is not the last one loads.
     */
    private var page = 1
    private var limit = 15
    private lateinit var mAdapterCase: ComposingStickCaseAdapter
    /**
     * Adapter position of the chosen row, or -1 while nothing is chosen; commit refuses to post
     * until it is set.
     */
    private var currentPosition: Int = -1

    /**
     * Closes the activity, ignoring a repeat tap within delay ms of the last accepted one.
     */
    class BackClickListener(private val v: View, private val delay: Long, private val activity: SelectComposingStickCaseActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()

            // The last accepted time is kept on the view itself; with delay 400, a second tap 300
            // ms after the first is dropped because 300 is not above 400, while a Checkable view
            // passes every time.
            if ((now - v.getClickTime()) > delay || v is Checkable) {
                v.setClickTime(now)

                activity.finish()
            }

        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选择案例")
        val backButton: QMUIAlphaImageButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton, 400, this))

        // Missing extras default to 0, the same values start uses as defaults.
        type = intent.getIntExtra("key_type", 0)
        remainCount = intent.getIntExtra("key_remain_count", 0)
        totalCount = intent.getIntExtra("key_total_count", 0)

        // The adapter must exist before requestData runs, since the response handler writes into
        // mAdapterCase.
        initAdapter()
        requestData()

        val commitView: TextView = findViewById(R.id.tvCommit)
        commitView.setOnClickListener(CommitClickListener(commitView, 400, this))

        val addCaseView: TextView = findViewById(R.id.tvAddCase)
        addCaseView.setOnClickListener(AddCaseClickListener(addCaseView, 400, this))
    }

    class CommitClickListener(private val v: View, private val delay: Long, private val activity: SelectComposingStickCaseActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()

            if ((now - v.getClickTime()) > delay || v is Checkable) {
                v.setClickTime(now)

                if (activity.currentPosition < 0) {
                    activity.showTip(activity.findViewById<QMUITopBarLayout>(R.id.topBar), "请先选择案例")
                    return
                }

                // The event carries tag 10001, the selected adapter item and type; the activity
                // closes right after posting.
                EventBus.getDefault().post(EventBusBean(10001, activity.mAdapterCase.getItem(activity.currentPosition), activity.type))

                activity.finish()
            }
        }
    }

    class AddCaseClickListener(private val v: View, private val delay: Long, private val activity: SelectComposingStickCaseActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()

            if ((now - v.getClickTime()) > delay || v is Checkable) {
                v.setClickTime(now)

                // The second argument is true only while remainCount is positive.
                AddComposingStickActivity.start(activity.mContext, activity.remainCount > 0)
            }
        }
    }

    private fun requestData() {
        showLoading("正在加载")
        // The user id, page and limit go as form fields; RxLife delivers the result on the main
        // thread and ties the request to this activity's lifecycle.
        RxHttp.postForm("api/baZi/getUserCaseBaZiList")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .add("pageSize", page)
                .add("limit", limit)
                .asClass(ComposingStickCaseResp::class.java)
                .to(RxLife.toMain(this))
                .subscribe({
                    hideLoading()

                    if (it.getCode() == 200) {
                        // An empty page goes through loadFail(true), which keeps page and
                        // remainCount.
                        if (it.getData().isEmpty()) {
                            loadFail(true)
                        } else {
                            if (page == 1) {
                                mAdapterCase.setList(it.getData())

                                // If the server's count exceeds the totalCount given at start,
                                // remainCount drops to 0; for example totalCount 10 and count 12
                                // gives 0, while count 10 leaves it unchanged.
                                if (totalCount < it.getCount()) {
                                    remainCount = 0
                                }
                            } else {
                                mAdapterCase.addData(it.getData())
                            }

                            // With pageCount 3, loading page 3 ends load-more for good, while
                            // loading page 2 moves page to 3 so the next scroll fetches it.
                            if (it.getPageCount() == page) {
                                mAdapterCase.loadMoreModule.loadMoreEnd(true)
                            } else {
                                page++
                                mAdapterCase.loadMoreModule.loadMoreComplete()
                            }
                        }
                        hideLoading()
                    } else {
                        // A non-200 code and a request error both go to loadFail(false).
                        loadFail(false)
                    }
                }, {
                    loadFail(false)
                    //加载失败时调用的方法
                })
    }

    private fun initAdapter() {
        mAdapterCase = ComposingStickCaseAdapter()
        mAdapterCase.setEmptyView(createEmptyView())
        findViewById<RecyclerView>(R.id.rvCase).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvCase).adapter = mAdapterCase

        // Scrolling to the end calls requestData again with the current value of page.
        mAdapterCase.loadMoreModule.isEnableLoadMore = true
        mAdapterCase.loadMoreModule.setOnLoadMoreListener {
            //加载更多
            requestData()
        }

        //点击事件
        mAdapterCase.setOnItemClickListener { _, view, position ->
            currentPosition = position
            // The adapter handles the row highlight; currentPosition keeps the same index for
            // commit.
            mAdapterCase.selectPosition(position)
        }
    }

    private fun createEmptyView() : View {
        val view = ImageView(mContext)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.setImageResource(R.mipmap.ic_composing_stick_empty_data)
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE

        return view
    }

    private fun loadFail(comingLastPage: Boolean) {
        hideLoading()

        // page is advanced only after a successful page, so it still names the page that failed
        // and the next load retries it.
        // On the first page the list is cleared so the empty view shows; a failed first load that
        // was not just an empty result also sets remainCount to 0.
        if (page == 1) {
            mAdapterCase.setList(null)

            if (!comingLastPage) {
                remainCount = 0
            }
        } else {
            // On later pages the rows already shown stay and only the load-more state is reset.
            mAdapterCase.loadMoreModule.loadMoreComplete()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        // Tag 10004 lowers remainCount by one and reloads from page 1, replacing the whole list.
        if (event.tag == 10004) {
            remainCount--
            page = 1
            requestData()
        }
    }

    companion object {
        fun start(context: Context, type: Int = 0, remainCount: Int = 0, totalCount: Int = 0) {
            // Callers who are not logged in are sent to the login screen instead; all three values
            // travel as intent extras that init reads back.
            if (UserManager.getInstance().isLogin) {
                context.startActivity<SelectComposingStickCaseActivity>("key_type" to type, "key_remain_count" to remainCount, "key_total_count" to totalCount)
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
