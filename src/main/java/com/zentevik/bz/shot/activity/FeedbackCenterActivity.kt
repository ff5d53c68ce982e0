/*
 * Collects and sends feedback. The user picks a kind, writes a description and adds images.
 * submit() checks the kind and text, upload() sends the images one at a time through OssUploader,
 * and only when every image has an address does post() send the form with the addresses joined by
 * semicolons. The image grid starts with just an add tile, which opens the gallery;
 * onActivityResult copies the pick into the cache and inserts it before that tile. A successful
 * post resets the form and reloads the history list through loadHistory().
 */
package com.zentevik.bz.shot.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zendarel.media.picker.model.MediaModel
import com.zentevik.bz.shot.adapter.FeedbackHistoryAdapter
import com.zentevik.bz.shot.adapter.FeedbackImgAdapter
import com.zentevik.bz.shot.adapter.FeedbackTypeAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.CommonResultResp
import com.zentevik.bz.shot.entity.FeedbackHistoryResp
import com.zentevik.bz.shot.entity.FeedbackImgModel
import com.zentevik.bz.shot.entity.FeedbackTypeModel
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.oss.OssUploader
import com.zentevik.bz.shot.util.oss.UploadCallback
import kotlinx.android.synthetic.main.activity_feedback_center.*
import rxhttp.wrapper.param.RxHttp
import java.io.File

/**
 * 问题反馈: pick a kind, describe the problem, add images (picked from the gallery, uploaded through
 * [OssUploader]), send it; below, what was sent before and the replies.
 */
class FeedbackCenterActivity : BaseActivity() {
    private val typeAdapter = FeedbackTypeAdapter()
    private val historyAdapter = FeedbackHistoryAdapter()
    private val imgAdapter = FeedbackImgAdapter()

    override fun getLayoutId(): Int = R.layout.activity_feedback_center

    override fun init() {
        topBar.setTitle("问题反馈")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        rvType.layoutManager = GridLayoutManager(mContext, 3)
        rvType.adapter = typeAdapter
        // Five fixed kinds; the position selected here is also what post() sends as contactType.
        typeAdapter.setList(listOf("排盘错误", "功能建议", "内容纠错", "会员问题", "其他").map { FeedbackTypeModel(it) })
        typeAdapter.setOnItemClickListener { _, _, position -> typeAdapter.selectPosition(position) }
        rvImg.layoutManager = GridLayoutManager(mContext, 4)
        rvImg.adapter = imgAdapter
        // The add tile is the last item, so onActivityResult inserts each picked image at size -
        // 1, just before it.
        imgAdapter.setList(listOf(FeedbackImgModel(true)))
        imgAdapter.setOnItemClickListener { _, _, position ->
            if (imgAdapter.getItem(position).isAdd) {
                startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_IMAGE)
            }
        }
        imgAdapter.addChildClickViewIds(R.id.ivDel)
        // Removing a tile here also drops it from the next submit, since submit() reads the
        // adapter's current data.
        imgAdapter.setOnItemChildClickListener { _, _, position -> imgAdapter.removeAt(position) }
        rvHistory.layoutManager = LinearLayoutManager(mContext)
        rvHistory.adapter = historyAdapter
        tvSubmit.setOnClickListener { submit() }
        loadHistory()
    }

    private fun submit() {
        val type = typeAdapter.selectedItem
        val content = etContent.text.toString().trim()
        // Each check shows a tip and returns before the loading dialog opens, so nothing is sent.
        if (type == null) return showTip(topBar, "请选择问题类型")
        if (content.isEmpty()) return showTip(topBar, "请填写问题描述")
        showLoading("正在提交")
        // The paths of all non-add tiles are taken in grid order. With no images, upload() calls
        // back at once with an empty list and imgSrc is sent as an empty string.
        upload(imgAdapter.data.filter { !it.isAdd }.map { it.mediaModel.path }, mutableListOf()) { urls ->
            post(type, content, urls.joinToString(";"))
        }
    }

    /** Copies the picked image into the app's cache and adds it before the add tile. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || uri == null) return
        // The timestamp keeps each pick's file name distinct. Copying gives the uploader a file
        // path rather than the content Uri the gallery returns.
        val file = File(cacheDir, "feedback_${System.currentTimeMillis()}.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        imgAdapter.addData(imgAdapter.data.size - 1, FeedbackImgModel(mediaModel = MediaModel(file.path)))
    }

    /** Uploads [paths] one after another, then hands their addresses to [done]. */
    private fun upload(paths: List<String>, urls: MutableList<String>, done: (List<String>) -> Unit) {
        // urls.size is both the number of finished uploads and the index of the next path. With 3
        // paths: index 0 is uploaded, its success makes the size 1 and index 1 starts, and so on,
        // until the size reaches 3 and done receives all three addresses in order.
        if (urls.size == paths.size) return done(urls)
        // User id, time and index together give each image of a batch its own object key.
        val key = "feedback/${UserManager.getInstance().getUserId()}_${System.currentTimeMillis()}_${urls.size}.jpg"
        OssUploader.getInstance().upload(key, paths[urls.size], object : UploadCallback {
            // The next upload starts from the UI thread, so the recursion and the final post both
            // run there.
            override fun onSuccess(url: String) = runOnUiThread { urls.add(url); upload(paths, urls, done) }

            // A failure ends the chain: later images are not uploaded and nothing is posted.
            // Submitting again starts over from the first image.
            override fun onFailure(errorMessage: String) = runOnUiThread {
                hideLoading()
                showTip(topBar, errorMessage)
            }
        })
    }

    private fun post(type: FeedbackTypeModel, content: String, imgSrc: String) {
        RxHttp.postForm("api/feedback/addFeedback")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("channel", getString(R.string.app_channel))
            .add("contactType", typeAdapter.selectedPosition)
            .add("contactData", "【${type.content}】$content")
            .add("imgSrc", imgSrc)
            .asClass(CommonResultResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                if (it.code == 200) {
                    etContent.setText("")
                    // Only the add tile remains; the chosen kind stays selected.
                    imgAdapter.setList(listOf(FeedbackImgModel(true)))
                    showTip(topBar, "提交成功，感谢您的反馈")
                    loadHistory()
                } else {
                    showTip(topBar, it.msg)
                }
            }, {
                hideLoading()
                showTip(topBar, "提交失败，请稍后再试")
            })
    }

    private fun loadHistory() {
        RxHttp.postForm("api/feedback/getFeedbackList")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("page", 1)
            .add("limit", 50)
            .asClass(FeedbackHistoryResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ if (it.code == 200) historyAdapter.setList(it.data) }, {})
    }

    companion object {
        /**
         * Matched in onActivityResult; results with any other request code are ignored there.
         */
        private const val REQUEST_PICK_IMAGE = 1001

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackCenterActivity::class.java))
        }
    }
}
