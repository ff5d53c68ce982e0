package com.zentevik.bz.shot.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the app's activities: [onPreCreate], then the layout of [getLayoutId], then [init]. A
 * subclass with @Subscribe methods is registered on EventBus while it lives.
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
        if (hasSubscribers()) EventBus.getDefault().register(this)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun hasSubscribers(): Boolean = generateSequence<Class<*>>(javaClass) { it.superclass }
        .any { type -> type.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) } }
}
