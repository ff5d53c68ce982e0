/*
 * Builds the 我的 tab: a sign-in line, a VIP line and a list of rows whose mineId picks the page a
 * tap opens. refresh reads UserManager when the view is created and whenever the fragment becomes
 * visible, so a sign-in made elsewhere shows on return. A static weak reference to the live
 * instance lets updateVipStatus repaint the VIP line from outside without holding on to the
 * fragment.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.AboutUsActivity
import com.zentevik.bz.shot.activity.CSReportListActivity
import com.zentevik.bz.shot.activity.FeedbackCenterActivity
import com.zentevik.bz.shot.activity.PrivacyActivity
import com.zentevik.bz.shot.adapter.MineAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.entity.MineModel
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.login_mine.*
import java.lang.ref.WeakReference

/**
 * 我的 tab: who is signed in (tap to sign in), the VIP state (tap to the VIP benefits and offer), the settings
 * switches and the pages: feedback, about, the agreements.
 */
class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.login_mine

    override fun initViews() {
        // Kept weak so the companion never keeps a closed fragment alive; each new view replaces
        // it.
        current = WeakReference(this)
        tvLoginState.singleClick {
            // Once the user is signed in, the tap does nothing.
            if (!UserManager.getInstance().isLogin) LoginIndexActivity.start(mContext)
        }
        tvVipState.singleClick { VipPrivilegeActivity.launcher.launch(mContext) }
        val rows = mutableListOf(
            MineModel(1, R.mipmap.ic_mine_setting, "区分早晚子时", 1),
            MineModel(2, R.mipmap.ic_mine_setting, "日历按月显示", 1),
            MineModel(8, R.mipmap.ic_mine_setting, "生肖以立春为界", 1),
            MineModel(3, R.mipmap.ic_mine_feedback, "问题反馈", 3, R.mipmap.ic_arrow_right),
            MineModel(4, R.mipmap.ic_mine_about, "关于我们", 0, R.mipmap.ic_arrow_right),
            MineModel(5, R.mipmap.ic_mine_agreement, getString(R.string.agreement_mine), 0, R.mipmap.ic_arrow_right),
            MineModel(6, R.mipmap.ic_mine_agreement, getString(R.string.agreement_use), 0, R.mipmap.ic_arrow_right),
            MineModel(7, R.mipmap.ic_mine_report, "解析列表", 0, R.mipmap.ic_arrow_right)
        )
        val adapter = MineAdapter(rows)
        // The listener switches on mineId, not on position. Rows 1, 2 and 8 have no branch here,
        // so this listener opens nothing for them.
        adapter.setOnItemClickListener { _, _, position ->
            when (adapter.getItem(position).mineId) {
                3 -> FeedbackCenterActivity.start(mContext)
                4 -> mContext.startActivity(android.content.Intent(mContext, AboutUsActivity::class.java))
                5 -> PrivacyActivity.start(mContext, 1)
                6 -> PrivacyActivity.start(mContext, 0)
                7 -> CSReportListActivity.start(mContext)
            }
        }
        rvMine.layoutManager = LinearLayoutManager(mContext)
        rvMine.adapter = adapter
        refresh()
    }

    /**
     * Each time the tab becomes visible the user is read again, for example after returning from
     * LoginIndexActivity or the pay screen.
     */
    override fun onFragmentVisible() = refresh()

    private fun refresh() {
        val user = UserManager.getInstance()
        // A signed-in user with id 1024 reads 用户ID：1024.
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
            // Skipped when no fragment is alive or its view is gone, so no view of a destroyed
            // fragment is touched.
            current?.get()?.takeIf { it.view != null }?.showVip(isVip)
        }
    }
}
