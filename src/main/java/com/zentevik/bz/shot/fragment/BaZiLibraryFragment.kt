/*
 * Shows one type of celebrity BaZi records as a paged list and locks that list for non-VIP users.
 * initViews reads the type from the arguments, builds the adapter and sends the first request.
 * Pull-to-refresh, reload and the load-more module all go through requestData, which uses the
 * shared page counter to decide whether a response replaces the list or is appended. Refresh and
 * load-more each refuse to start while the other is running, so only one of them uses the counter
 * at a time. updateVipView runs after a first page arrives and whenever the fragment becomes
 * visible.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.ComposingStickDetailTabActivity
import com.zentevik.bz.shot.adapter.BaZiLibraryAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.entity.BaZiLibraryResp
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.FuncSwitchUtils
import kotlinx.android.synthetic.main.fragment_ba_zi_library.*
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class BaZiLibraryFragment : BaseFragment() {

    /**
     * One-based page number of the next page to request; it only advances after a successful page
     * that is not the last, and goes back to 1 when the list is reloaded.
     */
    private var page = 1
    /**
     * Page size sent as limit on every request.
     */
    private var limit = 15
    /**
     * Default type, used until initViews reads the one passed to newInstance.
     */
    private var type = "汉朝"
    private lateinit var mAdapterBaZiLib: BaZiLibraryAdapter

    companion object {
        private const val KEY_TYPE = "key_type"

        /**
         * Puts the type name in the arguments; initViews reads it back and falls back to the
         * default when it is absent.
         */
        fun newInstance(typeName: String): TabFragment {
            val bundle = Bundle()
            bundle.putString(KEY_TYPE, typeName)
            val fragment = BaZiLibraryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Called by the debounced unlock button; unlike initViews it shows no loading dialog before
     * the request.
     */
    fun reload() {
        page = 1
        requestData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_ba_zi_library

    override fun initViews() {
        type = arguments?.getString(KEY_TYPE) ?: "汉朝"
        initAdapter()

        // Taps on the unlock button within 400 ms of the last accepted one are dropped before
        // reload runs.
        ivOpenVipUnlock.setOnClickListener(DebouncedClickListener(ivOpenVipUnlock, 400, this))
        showLoading("正在加载")
        requestData()
        swipeRefreshLayout.setOnRefreshListener {
            // A load-more request is using the page counter, and resetting it now would mix up
            // which page the response belongs to. The spinner this pull started is still cleared
            // when that response arrives, because both result paths set isRefreshing to false.
            if (mAdapterBaZiLib.loadMoreModule.isLoading) {
                return@setOnRefreshListener
            }
            swipeRefreshLayout.isRefreshing = true
            // A refresh reloads the list from page one.
            page = 1
            requestData()
        }

    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        updateVipView()
    }

    private fun requestData() {
        RxHttp.postForm("api/baZi/getBaZiCelebrity")
            .add("appid", "YOUR_APP_ID")
            .add("type", type)
            .add("page", page)
            .add("limit", limit)
            .asClass(BaZiLibraryResp::class.java)
            .to(RxLife.toMain(this)) // tie the request to the fragment lifecycle
            .subscribe({ t ->
                hideLoading()
                swipeRefreshLayout.isRefreshing = false
                // A page is accepted only with code 200 and at least one row; anything else,
                // including an empty later page, goes to showLoadError.
                val success = t.code == 200
                if (success && !t.data.isEmpty()) {
                    // page still holds the number that was requested, so 1 means this response
                    // replaces the list instead of extending it.
                    if (page == 1) {
                        mAdapterBaZiLib.setList(t.data)
                        rvBaZiLib.scrollToPosition(0)
                        updateVipView()
                    } else {
                        mAdapterBaZiLib.addData(t.data)
                    }

                    // Compares against the page just loaded. With pageCount 3, pages 1 and 2
                    // advance the counter and allow more loading, and page 3 ends loading with the
                    // counter left at 3.
                    if (t.pageCount <= page) {
                        mAdapterBaZiLib.loadMoreModule.loadMoreEnd()
                    } else {
                        page++
                        mAdapterBaZiLib.loadMoreModule.loadMoreComplete()
                    }
                    hideLoading()

                } else {
                    showLoadError()
                }

            }, {
                showLoadError()

            })
    }

    private fun initAdapter() {
        // The empty view shows whenever the list has no rows, such as after showLoadError clears
        // page one.
        mAdapterBaZiLib = BaZiLibraryAdapter().apply {
            setEmptyView(createEmptyView())
        }
        rvBaZiLib.layoutManager = LinearLayoutManager(mContext)
        rvBaZiLib.adapter = mAdapterBaZiLib

        mAdapterBaZiLib.loadMoreModule.isEnableLoadMore = true
        // requestData sends whatever page the counter already points to.
        mAdapterBaZiLib.loadMoreModule.setOnLoadMoreListener {
            // A refresh has reset the counter to 1 and will replace the list, so this load-more is
            // skipped.
            if (swipeRefreshLayout.isRefreshing) {
                return@setOnLoadMoreListener
            }
            requestData()
        }

        // Opens the celebrity detail screen with the row's id as a string plus its sex and name.
        mAdapterBaZiLib.setOnItemClickListener { _, _, position ->
            val model = mAdapterBaZiLib.getItem(position)
            ComposingStickDetailTabActivity.startForCelebrity(
                mContext,
                model.id.toString(),
                model.sex,
                model.name
            )
        }

    }

    /**
     * Full-size no-network image used as the adapter's empty view.
     */
    private fun createEmptyView(): View {
        val imageView = ImageView(mContext)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.setImageResource(R.mipmap.icon_home_no_net)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return imageView
    }

    private fun showLoadError() {
        swipeRefreshLayout.isRefreshing = false
        hideLoading()
        // The counter still names the page that failed, so a page 1 failure clears the list and a
        // later failure keeps what is shown and offers that same page again.
        if (page == 1) {
            mAdapterBaZiLib.setList(null)
        } else {
            mAdapterBaZiLib.loadMoreModule.loadMoreFail()
        }

    }


    /**
     * With the feature switch off, the second unlock view shows and the first is hidden whatever
     * the VIP state. With it on, the first view shows only for non-VIP users.
     */
    private fun updateVipView() {
        if (!FuncSwitchUtils.isShowBaZiLibraryChild()) {
            viewVipUnlock.visibility = View.GONE
            viewVipUnlock2.visibility = View.VISIBLE
        } else {
            val isVip = UserManager.getInstance().isVip()
            viewVipUnlock.visibility = if (isVip) View.GONE else View.VISIBLE
        }
        // non-VIP users cannot interact with the list; the listener is removed first so that
        // repeated calls keep only one
        rvBaZiLib.removeOnItemTouchListener(vipTouchListener)
        rvBaZiLib.addOnItemTouchListener(vipTouchListener)
    }

    /**
     * Returning true claims every touch, so non-VIP users can neither scroll nor tap rows. The VIP
     * state is read on each touch, so an upgrade unlocks the list without re-adding the listener.
     */
    private val vipTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val isVip = UserManager.getInstance().isVip()
            return !isVip
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
