package com.zentevik.bz.shot.bottomsheet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding
import com.zentevik.bz.shot.base.DensityUtils
import java.lang.reflect.ParameterizedType

/**
 * Base of the app's popups: the layout of [getLayoutId] bound to [VB] (ready before the subclass's
 * init), a tap on the dark area of [getDarkViewId] closes it; then [initAnimStyle] and [initView].
 */
abstract class BasePopupWindow<VB : ViewBinding>(val context: Context) : PopupWindow(context) {
    protected val mBinding: VB

    /**
     * Everything here runs inside this constructor, before the subclass's own fields are set.
     * getLayoutId, getDarkViewId, initAnimStyle and initView must not rely on those fields.
     */
    init {
        val root = LayoutInflater.from(context).inflate(getLayoutId(), null)
        @Suppress("UNCHECKED_CAST")
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // Calls the binding's static bind(View) through reflection, so every binding class must
        // keep that method.
        mBinding = bindingClass.getMethod("bind", View::class.java).invoke(null, root) as VB
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A background must be set for taps outside the popup to close it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A dark view id of 0 means the layout has no dark area to tap.
        if (getDarkViewId() != 0) root.findViewById<View>(getDarkViewId())?.setOnClickListener { dismiss() }
        initAnimStyle(context)
        initView()
    }

    abstract fun getLayoutId(): Int

    open fun getDarkViewId(): Int = 0

    open fun initAnimStyle(context: Context) {}

    /** The popup drops down from its anchor. */
    fun setAnimStyleDown(context: Context, view: View) {
        animationStyle = android.R.style.Animation_Dialog
    }

    open fun initView() {}

    /** Limits the popup's height to [heightDp] dp instead of filling the screen below the anchor. */
    fun setNoScreen(heightDp: Int) {
        // For example, 300 gives 300 dp in pixels for the current screen density.
        height = DensityUtils.dp2px(context, heightDp.toFloat())
    }

    /** Drops down from [anchor], aligned to its right edge. */
    fun showAsDropDownAlignRight(anchor: View) = showAsDropDown(anchor, 0, 0, Gravity.END)
}
