package com.zentevik.bz.shot.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's activities: [onPreCreate], then the layout of [getLayoutId], then [init]. A
 * subclass with @Subscribe methods is registered on EventBus while it lives. [dispatchFunction]
 * runs [onViewReady] when the function passes the free-use gate.
 */
abstract class BaseActivity : AppCompatActivity() {
    lateinit var mContext: Context
    lateinit var mActivity: Activity

    abstract fun getLayoutId(): Int

    abstract fun init()

    /** Runs before the content is set (and before super.onCreate, as the splash screen needs). */
    open fun onPreCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        super.onCreate(savedInstanceState)
        mContext = this
        mActivity = this
        setContentView(getLayoutId())
        // Registered before init, so events posted from init reach this screen's subscribers.
        BaseSupport.register(this)
        init()
    }

    override fun onDestroy() {
        // The loading dialog is closed while the window still exists, so it never outlives the
        // activity.
        hideLoading()
        super.onDestroy()
        // Called unconditionally. For a screen that never registered, EventBus only logs it.
        EventBus.getDefault().unregister(this)
    }

    @Deprecated("kept for the system's back key; screens override doOnBackPressed")
    override fun onBackPressed() = doOnBackPressed()

    /** What Back does; by default it leaves the screen. */
    open fun doOnBackPressed() = super.onBackPressed()

    /** Runs [onViewReady] if [key] passes the free-use gate, else shows the VIP prompt. */
    fun dispatchFunction(key: String = "") {
        // An empty key always passes. A refused key shows the VIP prompt, and onViewReady does not
        // run.
        if (BaseSupport.passes(this, key)) onViewReady()
    }

    /** What a subclass does once its function passed [dispatchFunction]. */
    open fun onViewReady() {}

    private var loadingDialog: Dialog? = null

    fun showLoading(msg: String = "加载中"): Dialog {
        // Any earlier dialog is closed first, so only one loading dialog is ever tracked.
        hideLoading()
        return BaseSupport.loading(this, msg).also { loadingDialog = it }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showTip(anchor: View?, msg: String) = BaseSupport.tip(anchor, this, msg)

}
