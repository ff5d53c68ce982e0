package com.zentevik.bz.shot.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentevik.bz.shot.bottomsheet.TabFragment
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's fragments: the layout of [getLayoutId], then [initViews]. A subclass with
 * @Subscribe methods is registered on EventBus while its view lives. [onFragmentVisible] runs each
 * time the page comes into sight; [dispatchFunction] runs [onViewReady] when the function passes
 * the free-use gate.
 */
abstract class BaseFragment : TabFragment() {
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun onFragmentVisible() {}

    open fun onViewReady() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // requireActivity throws if the fragment is not attached to an activity. It is attached
        // here.
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseSupport.register(this)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Both checks are needed: isHidden covers show/hide hosts and userVisibleHint covers older
        // pagers. A hidden or off-screen page stays silent.
        if (!isHidden && userVisibleHint) onFragmentVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The isResumed guard skips pages that are not resumed yet. onResume reports those later.
        if (!hidden && isResumed) onFragmentVisible()
    }

    @Deprecated("pagers still call it to tell which page shows")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A pager may set the hint before the page resumes; then onResume does the reporting
        // instead.
        if (isVisibleToUser && isResumed) onFragmentVisible()
    }

    override fun onDestroyView() {
        hideLoading()
        // This pairs with the register call in onViewCreated, so a recreated view registers again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Runs [onViewReady] if [key] passes the free-use gate, else shows the VIP prompt. */
    fun dispatchFunction(key: String = "") {
        // Uses mContext, so it may be called only while the fragment is attached.
        if (BaseSupport.passes(mContext, key)) onViewReady()
    }

    fun showLoading(msg: String = "加载中"): Dialog {
        hideLoading()
        return BaseSupport.loading(mContext, msg).also { loadingDialog = it }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showTip(anchor: View?, msg: String) = BaseSupport.tip(anchor, mContext, msg)

}
