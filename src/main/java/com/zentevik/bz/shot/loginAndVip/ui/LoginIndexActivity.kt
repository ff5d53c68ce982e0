/*
 * Signs the user in with one account field. The trimmed text is posted to api/login; on success
 * the returned user is stored through UserManager and the screen closes, and on failure the
 * server's message or a fallback tip is shown. The key_is_from_vip extra makes the VIP pay screen
 * open right after sign-in.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.content.Context
import android.content.Intent
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.loginAndVip.model.ApiModel
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.login_activity_login_index.*
import rxhttp.wrapper.param.RxHttp

/**
 * 登录: the user enters a phone number or a name and signs in; the server answers the user (the
 * same id for the same name), which is kept by UserManager. Coming from the VIP offer, the pay
 * screen opens next.
 */
class LoginIndexActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.login_activity_login_index

    override fun init() {
        topBar.setTitle("登录")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        tvLogin.singleClick { login() }
    }

    private fun login() {
        val account = etAccount.text.toString().trim()
        if (account.isEmpty()) {
            showTip(tvLogin, "请输入手机号或昵称")
            return
        }
        showLoading("正在登录")
        RxHttp.postForm("api/login")
            .add("appid", "YOUR_APP_ID")
            .add("account", account)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                hideLoading()
                // A user without an id is refused, since UserManager counts an empty id as signed
                // out and saving it would leave the user signed out.
                if (resp.code == 200 && resp.obj.userId.isNotEmpty()) {
                    UserManager.getInstance().saveUser(resp.obj)
                    // The pay screen is started before finish, so going back from it skips this
                    // screen.
                    if (intent.getBooleanExtra(KEY_IS_FROM_VIP, false)) VipPayActivity.start(this)
                    finish()
                } else {
                    showTip(tvLogin, resp.msg.ifEmpty { "登录失败，请重试" })
                }
            }, {
                hideLoading()
                showTip(tvLogin, "登录失败，请检查网络后重试")
            })
    }

    companion object {
        private const val KEY_IS_FROM_VIP = "key_is_from_vip"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, isFromVip: Boolean = false) {
            // A null context is ignored. Through JvmOverloads, Java callers also get
            // start(context) with isFromVip false.
            context ?: return
            context.startActivity(Intent(context, LoginIndexActivity::class.java).putExtra(KEY_IS_FROM_VIP, isFromVip))
        }
    }
}
