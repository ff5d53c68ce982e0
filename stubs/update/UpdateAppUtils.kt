// Stand-in for UpdateAppUtils 2.x (not served): an update dialog whose button opens the apk url (no download service).
package update

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig

/**
 * A builder: getInstance() gives a fresh one, update() shows the dialog on the top activity. A custom layout
 * (UiConfig.customLayoutId) gets its views wired by id name: tv_update_title, tv_update_content,
 * btn_update_sure (the update button), btn_update_cancel; the ones it lacks are skipped.
 */
class UpdateAppUtils private constructor() {
    private var apkUrl = ""
    private var title: CharSequence = "发现新版本"
    private var content: CharSequence = ""
    private var updateConfig = UpdateConfig()
    private var uiConfig = UiConfig()
    private var onInitUiListener: OnInitUiListener? = null

    companion object {
        /**
         * The library's getInstance gives back one shared object, so settings carry over between
         * calls; here each call starts from the defaults.
         */
        @JvmStatic
        fun getInstance() = UpdateAppUtils()
    }

    fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }

    fun updateTitle(title: CharSequence) = apply { this.title = title }

    fun updateContent(content: CharSequence) = apply { this.content = content }

    fun updateConfig(config: UpdateConfig) = apply { updateConfig = config }

    fun uiConfig(config: UiConfig) = apply { uiConfig = config }

    fun setOnInitUiListener(listener: OnInitUiListener?) = apply { onInitUiListener = listener }

    /** Shows the dialog on the top activity (nothing when there is none). Call on the main thread. */
    fun update() {
        // The dialog goes on whichever activity is on top, where the library starts an activity of
        // its own to show it.
        val activity = ActivityUtils.getTopActivity() ?: return
        if (activity.isFinishing) return
        val force = updateConfig.force
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutId = uiConfig.customLayoutId
        val view: View
        val sure: View?
        val cancel: View?
        if (layoutId != null) {
            view = LayoutInflater.from(activity).inflate(layoutId, null)
            fun byName(name: String): View? =
                activity.resources.getIdentifier(name, "id", activity.packageName).takeIf { it != 0 }?.let { view.findViewById(it) }
            (byName("tv_update_title") as? TextView)?.text = title
            (byName("tv_update_content") as? TextView)?.text = content
            sure = byName("btn_update_sure")
            cancel = byName("btn_update_cancel")
            (sure as? TextView)?.text = uiConfig.updateBtnText
            cancel?.visibility = if (force) View.GONE else View.VISIBLE
        } else {
            sure = Button(activity).apply { text = uiConfig.updateBtnText }
            cancel = if (force) null else Button(activity).apply { text = "取消" }
            view = builtInView(activity, sure, cancel)
        }
        sure?.setOnClickListener {
            openApkUrl(activity)
            if (!force && !updateConfig.alwaysShowDownLoadDialog) dialog.dismiss()
        }
        cancel?.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.setCancelable(!force)
        dialog.setCanceledOnTouchOutside(!force)
        onInitUiListener?.onInitUpdateUi(view, updateConfig, uiConfig)
        dialog.show()
    }

    private fun builtInView(activity: Activity, sure: View, cancel: View?): View {
        val pad = (20 * activity.resources.displayMetrics.density).toInt()
        return LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad / 2)
            addView(TextView(activity).apply {
                text = title
                textSize = 18f
                setTypeface(typeface, Typeface.BOLD)
            })
            addView(TextView(activity).apply {
                text = content
                textSize = 14f
                setPadding(0, pad / 2, 0, pad / 2)
            })
            addView(LinearLayout(activity).apply {
                gravity = Gravity.END
                if (cancel != null) addView(cancel)
                addView(sure)
            })
        }
    }

    private fun openApkUrl(activity: Activity) {
        if (apkUrl.isBlank()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)))
        } catch (e: ActivityNotFoundException) {
            // no browser or installer: nothing to open it with
        }
    }
}
