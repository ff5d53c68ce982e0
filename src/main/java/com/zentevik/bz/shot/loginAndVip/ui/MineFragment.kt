package com.zentevik.bz.shot.loginAndVip.ui

import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.login_mine.*
import java.lang.ref.WeakReference

/** 我的 tab: who is signed in (tap to sign in) and the VIP state (tap to the VIP offer). */
class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.login_mine

    override fun initViews() {
        current = WeakReference(this)
        tvLoginState.singleClick {
            if (!UserManager.getInstance().isLogin) LoginIndexActivity.start(mContext)
        }
        tvVipState.singleClick {
            if (UserManager.getInstance().isLogin) VipCenterActivity.start(mContext) else LoginIndexActivity.start(mContext, true)
        }
        refresh()
    }

    override fun onFragmentVisible() = refresh()

    private fun refresh() {
        val user = UserManager.getInstance()
        tvLoginState.text = if (user.isLogin) "用户ID：${user.userId}" else "未登录，点击登录"
        showVip(user.isVip)
    }

    private fun showVip(isVip: Boolean) {
        tvVipState?.text = if (isVip) "会员用户" else "普通用户，开通会员"
    }

    companion object {
        private var current: WeakReference<MineFragment>? = null

        /** Shows [isVip] as the VIP state on the 我的 tab, if it is open (it stores nothing). */
        @JvmStatic
        fun updateVipStatus(isVip: Boolean) {
            current?.get()?.takeIf { it.view != null }?.showVip(isVip)
        }
    }
}
