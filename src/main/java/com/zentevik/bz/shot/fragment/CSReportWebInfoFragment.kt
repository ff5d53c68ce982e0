/*
 * Shows one report entry, picked by position from a detail model that is parsed either from a
 * bundled example JSON asset or from JSON stored in SharedPreferences. initViews reads the
 * arguments, loads the model and calls refreshReportView, which picks one of three layouts from
 * mModel.reportStatus. Status 1 renders the entry's HTML in a WebView, -1 shows a retry prompt,
 * and any other value shows a loading animation with a refresh prompt. The refresh tap either asks
 * the server to regenerate the report or posts event 10008, and the server's reply rewrites
 * reportStatus and redraws the view.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.Checkable
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.gson.Gson
import org.jsoup.Jsoup
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.entity.GenerateReportStatusResp
import com.zentevik.bz.shot.entity.PaiPanReportNewModel
import com.zentevik.bz.shot.entity.ReportDetailNewModel
import com.zentevik.bz.shot.entity.UserPaiPanReportModel
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

import kotlinx.android.synthetic.main.fragment_cs_report_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class CSReportWebInfoFragment : BaseFragment() {

    companion object {
        /**
         * The argument keys written here must match the ones initViews reads back, or the fragment
         * falls back to its defaults.
         */
        fun newInstance(isExample: Boolean, position: Int): TabFragment = CSReportWebInfoFragment().apply {
            val bundle = Bundle().apply {
                this.putBoolean("key_is_example", isExample)
                this.putInt("key_position", position)
            }
            arguments = bundle
        }
    }

    private var isExample: Boolean = false
    /**
     * Index into the model's paiPanReportVos list, so that list must have more than mPosition
     * entries.
     */
    private var mPosition: Int = 0
    /**
     * Set only by initViews or loadReportDetail; refreshReportView and generateReport read it
     * before that point would throw UninitializedPropertyAccessException.
     */
    private lateinit var mModel: PaiPanReportNewModel
    private lateinit var mUserPaiPanReportModel: UserPaiPanReportModel

    private fun loadReportDetail() {
        // The stored entry always replaces both models, so a later 10009 event discards any status
        // that generateReport set locally.
        val detailStr = SpHelper(mContext, "sp_name_cs_detail_data")
            .getString("key_cs_report_detail_model", "")
        val model = Gson().fromJson(detailStr, ReportDetailNewModel::class.java)
        mModel = model.paiPanReportVos[mPosition]
        mUserPaiPanReportModel = model.userPaiPanReport
    }

    private fun refreshReportView() {
        // Synthetic view lookups give null once the fragment has no view, so calls arriving then,
        // such as from an event, do nothing.
        if (viewReportContent == null) return
        // Any status besides 1 and -1 counts as in progress; generateReport sets 0 after a 201
        // reply to reach this branch.
        when (mModel.reportStatus) {
            1 -> {
                viewReportContent.visibility = View.VISIBLE
                viewGenerate.visibility = View.GONE
                setWebViewContent(mModel.report)
            }
            -1 -> {
                viewReportContent.visibility = View.GONE
                viewGenerate.visibility = View.VISIBLE
                ivBagua.setImageResource(R.mipmap.icon_refresh)
                tvRefreshResult.text = "重试"
                tvReportTips.text = "系统繁忙，请重试（不扣次数）"
            }
            else -> {
                viewReportContent.visibility = View.GONE
                viewGenerate.visibility = View.VISIBLE
                // Glide plays the animated GIF from the app's assets.
                Glide.with(mContext)
                    .load("file:///android_asset/gif_loaging_report.gif")
                    .into(ivBagua)
                tvRefreshResult.text = "刷新案例解析状态"
                tvReportTips.text = getString(R.string.string_case_is_saving)
            }
        }

        // The listener is replaced on every refresh and reads mModel.reportStatus when clicked, so
        // it always acts on the current status.
        tvRefreshResult.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            // Example: a last accepted click at 1000 ms and a new one at 1300 ms give 300, which
            // is not above 400, so that click is ignored.
            val clickTime = currentClickTime - tvRefreshResult.getClickTime()
            // Ignore repeated clicks within 400 ms
            if (clickTime > 400 || tvRefreshResult is Checkable) {
                tvRefreshResult.setClickTime(currentClickTime)

                // Only a failed report is regenerated here; for any other status the tap just
                // posts 10008 for another subscriber to handle.
                if (mModel.reportStatus == -1) {
                    generateReport()
                } else {
                    EventBus.getDefault().post(EventBusBean(10008))
                }
            }
        }
    }

    /**
     * Strips image styles and link targets off the main thread, then loads the result into the
     * WebView on the main thread. Empty or null content shows a toast and leaves the WebView as it
     * was. The work is tied to the view, so it is dropped if the view is destroyed first.
     */
    private fun setWebViewContent(content: String?) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(requireActivity(), "未获取到详情内容", Toast.LENGTH_SHORT).show()
            return
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val doc = Jsoup.parse(content)

            // Fit images to the page width and disable links
            val imgTags = doc.getElementsByTag("img")
            imgTags?.forEach { imgTag ->
                if (imgTag.hasAttr("style")) imgTag.removeAttr("style")
                // A width of 100% with automatic height scales each image to the page width and
                // keeps its aspect ratio.
                imgTag.attr("width", "100%").attr("height", "auto")
            }

            val aTags = doc.getElementsByTag("a")
            aTags?.forEach { aTag ->
                if (aTag.hasAttr("href")) aTag.removeAttr("href")
            }

            val inputContent = doc.html()

            withContext(Dispatchers.Main) {
                // Base64 keeps characters such as '#' or '%' in the HTML from being misread in the
                // data URL, and the charset makes the WebView decode the UTF-8 bytes from
                // toByteArray correctly.
                wvInformation.loadData(
                    Base64.encodeToString(inputContent.toByteArray(), Base64.DEFAULT),
                    "text/html; charset=utf-8",
                    "base64"
                )
            }

        }
    }

    private fun generateReport() {
        // Without the report id the server call cannot name its target, so the method stops before
        // showing the loading dialog.
        if (TextUtils.isEmpty(mUserPaiPanReportModel.id)) {
            Toast.makeText(requireActivity(), "未获取到案例解析id", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading("正在生成")
        RxHttp.postForm("api/baZi/reUpdatePaiPanReportOnDataType")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("userPaiPanReportId", mUserPaiPanReportModel.id)
            .add("reportType", mUserPaiPanReportModel.reportType)
            .add("dataType", mModel.dataType)
            .asClass(GenerateReportStatusResp::class.java)
            .to(RxLife.toMain<GenerateReportStatusResp>(this))
            .subscribe({
                hideLoading()
                if (it.code == 200) {
                    // Within a code-200 reply, 201 marks the entry in progress, 200 posts 10008,
                    // and any other status marks it failed.
                    when (it.data.status) {
                        201 -> {
                            mModel.reportStatus = 0
                            refreshReportView()
                        }
                        200 -> {
                            hideLoading()
                            EventBus.getDefault().post(EventBusBean(10008))
                        }
                        else -> {
                            mModel.reportStatus = -1
                            refreshReportView()
                        }
                    }
                } else {
                    // A reply with a non-200 code is treated like a failed generation, and the
                    // server's message is shown.
                    mModel.reportStatus = -1
                    refreshReportView()
                    Toast.makeText(requireActivity(), "生成失败(01)：${it.msg}", Toast.LENGTH_SHORT)
                        .show()
                }
            }, {
                // Network or parsing errors end here and also leave the entry in the retry state.
                hideLoading()
                mModel.reportStatus = -1
                refreshReportView()
                Toast.makeText(requireActivity(), "生成失败(02)：${it.message}", Toast.LENGTH_SHORT)
                    .show()
            })
    }


    /**
     * MAIN thread mode runs the handler on the main thread, so it can redraw views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        // Event 10009 signals that the stored detail data has changed. It is reloaded from
        // SharedPreferences and the view is redrawn; the example never shows the stored data.
        if (event.tag == 10009 && !isExample) {
            loadReportDetail()
            refreshReportView()
        }
    }

    override fun initViews() {
        // Without arguments the fragment shows stored data for position 0.
        isExample = arguments?.getBoolean("key_is_example", false) ?: false
        mPosition = arguments?.getInt("key_position", 0) ?: 0

        if (isExample) {
            // The example uses the bundled JSON instead of SharedPreferences but picks the entry
            // at the same position.
            val str = AssetUtils.readAsset("json_data/cs_report_example.json")
            val model = Gson().fromJson(str, ReportDetailNewModel::class.java)
            mModel = model.paiPanReportVos[mPosition]
            mUserPaiPanReportModel = model.userPaiPanReport
            ivExample3.visibility = View.VISIBLE
        } else {
            ivExample3.visibility = View.GONE
            loadReportDetail()
        }
        // Runs only after both models are set on either branch, as refreshReportView requires.
        refreshReportView()
    }

    override fun getLayoutId() = R.layout.fragment_cs_report_info

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
