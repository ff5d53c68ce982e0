/*
 * Shows the about screen: a back button, the version label, optional customer-service text, a list
 * of agreement entries that open their own screens, and an official link loaded by a dictionary
 * request. init wires the views, then calls setupFuncList, which creates mAdapter before any list
 * click can arrive. It then calls fetchOfficialUrl, whose result either fills the link text that
 * the copy button reads or hides the whole link row.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.FuncListAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.DictCodeBean
import com.zentevik.bz.shot.user.HuaweiErrorHelper
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import kotlinx.android.synthetic.main.activity_about_us.*
import rxhttp.wrapper.param.RxHttp

class AboutUsActivity : BaseActivity() {

    private lateinit var mAdapter: FuncListAdapter

    /**
     * Yields an empty suffix when the first literal contains the second, and "-CS" otherwise; init
     * appends the result to the version label.
     */
    private fun versionSuffix(): String =
        if ("http://203.0.113.10/m/".contains("203.0.113.10")) "" else "-CS"

    /**
     * Shows a loading indicator, then posts the dictionary type and hides the indicator in every
     * outcome. Code 200 with a non-empty dictCode fills tvOfficialUrl, while any other code, an
     * empty value or a request error hides the link row instead. RxLife.toMain ties the
     * subscription to this activity so the callbacks run on the main thread.
     */
    private fun fetchOfficialUrl() {
        showLoading("加载中")
        RxHttp.postForm("api/sysDictionary/apiGetDictCode")
            .add("type", "ba_zi_pai_pan_bao")
            .asClass(DictCodeBean::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if (it.getCode()==200&&it.getObject().getDictCode().length>0){
                    hideLoading()
                    tvOfficialUrl.text = it.getObject().getDictCode()
                }else{
                    hideLoading()
                    viewOfficialLink.visibility = View.GONE
                }

            },{
                hideLoading()
                viewOfficialLink.visibility = View.GONE
            })
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        // Ignore repeated clicks within 400 ms
        val backButton = topBar.addLeftBackImageButton()
        // Only a passing click stores its time. Clicks at 1000 ms and 1300 ms finish once, and a
        // third click at 1450 ms passes again because 450 exceeds 400; a Checkable view would skip
        // the time check.
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - backButton.getClickTime() > 400L || backButton is Checkable) {
                backButton.setClickTime(currentTimeMillis)
                finish()
            }
        }

        tv_app_version.text = "V3.7.9${versionSuffix()}"

        // Both customer-service views follow the same flag, so they are shown or hidden together.
        if (HuaweiErrorHelper.showCustomerService) {
            tv_customer_service.visibility = View.VISIBLE
            tv_customer_service.text = "客服QQ: ${HuaweiErrorHelper.customerServiceQq}"
            tv_service_des.visibility = View.VISIBLE
            tv_service_des.text = "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            tv_customer_service.visibility = View.GONE
            tv_service_des.visibility = View.GONE
        }

        // Returning false leaves the long press unconsumed; the update check runs only when the
        // install switch is on.
        ivLogo.setOnLongClickListener {
            if (FuncSwitchUtils.isShowInstall()) {
                BaziHelper.checkUpdate(mContext)
            }
            false
        }

        setupFuncList()
        fetchOfficialUrl()
    }

    override fun getLayoutId() = R.layout.activity_about_us

    /**
     * Each entry is a string resource id, and list order follows this array. The click handler
     * matches the id, not the position, so reordering the array keeps each entry's target.
     */
    private fun setupFuncList() {
        val data = arrayListOf(
            R.string.agreement_use,
            R.string.agreement_private,
            R.string.agreement_collect,
            R.string.agreement_mine
        )
        mAdapter = FuncListAdapter(data)
        mAdapter.setOnItemClickListener { _, _, position ->
            when (mAdapter.getItem(position)) {
                R.string.agreement_use -> PrivacyActivity.start(mContext, 0)
                R.string.agreement_mine -> PrivacyActivity.start(mContext, 1)
                R.string.agreement_private -> PrivacyActivity.start(mContext, 3)
                R.string.agreement_collect -> UserInfoCollectActivity.start(mContext)
            }
        }
        // The next line casts the item animator to SimpleItemAnimator to turn off change
        // animations, and the cast throws if another animator type is set.
        rvAboutFunc.layoutManager = LinearLayoutManager(mContext)
        (rvAboutFunc.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        rvAboutFunc.adapter = mAdapter

        // Ignore repeated clicks within 400 ms
        ivCopyLink.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivCopyLink.getClickTime() > 400L || ivCopyLink is Checkable) {
                ivCopyLink.setClickTime(currentTimeMillis)
                // Copies whatever text the link view holds, which is the fetched value only after
                // a successful fetchOfficialUrl.
                App.getInstance().copyToClipboard(tvOfficialUrl.text.toString())
            }
        }
    }
}
