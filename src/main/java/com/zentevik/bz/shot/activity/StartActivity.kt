/*
 * Keeps the system splash screen up until a main-thread coroutine marks startup done, then on
 * resume either shows the privacy dialog or goes straight to LauncherActivity. The splash object
 * is created in onPreCreate and used in init. The coroutine clears keepSplash and sets
 * splashFinished, and onResume reads splashFinished. Accepting the dialog, or not needing it,
 * submits the policy grant and opens the launcher; declining only closes this activity.
 */
package com.zentevik.bz.shot.activity

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.umeng.commonsdk.UMConfigure
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.view.PrivacyDialog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope
    /**
     * Read by the splash keep-condition; the splash stays on screen while this is true.
     */
    private val keepSplash = AtomicBoolean(true)
    /**
     * Set only by the coroutine in init; until then onResume shows nothing.
     */
    private var splashFinished = false


    private fun shouldKeepSplash(): Boolean {
        // 返回是否需要保持启动页
        return keepSplash.get()
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // init reads this field, and because it is lateinit, reading it before this assignment
        // throws.
        mSplashScreen = installSplashScreen()
    }

    override fun init() {
        // 条件满足时保持启动页
        mSplashScreen.setKeepOnScreenCondition { shouldKeepSplash() }

        // 启动协程
        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        mCoroutineScope.launch(Dispatchers.Main.immediate) {
            // 初始化完成后，允许关闭启动页
            splashFinished = true
            // Lets the splash screen close. This runs at once on the main thread, before the first
            // onResume, so that resume always sees the flag set.
            keepSplash.compareAndSet(true, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 在 Activity 销毁时取消协程
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()



        // The privacy dialog is shown only after init's work has set splashFinished.
        if (splashFinished) showPrivacyDialog(null)

    }



    private fun showPrivacyDialog(splashScreen: SplashScreenViewProvider?) {

        // When showPrivacy returns false, navigation happens right here; otherwise
        // PrivacyClickListener decides what happens next.
        if (!PrivacyDialog.showPrivacy(
                this, PrivacyClickListener(
                    splashScreen,
                    this
                )
            )
        ) {
            // 不需要弹窗时直接跳转
            splashScreen?.remove()
            navigateToLauncher()
        }
    }

    class PrivacyClickListener(private val splashScreen: SplashScreenViewProvider?, private val activity: StartActivity) :
        PrivacyDialog.OnClickBottomListener {
        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()

            splashScreen?.remove()
            activity.navigateToLauncher()
        }

        override fun onNegtiveClick() {
            splashScreen?.remove()
            // Declining finishes this activity without starting LauncherActivity or submitting the
            // policy result.
            activity.finish()
        }

    }


    private fun navigateToLauncher() {
        // Reports the grant as true to the UMeng SDK before the launcher opens, on both the accept
        // path and the no-dialog path.
        UMConfigure.submitPolicyGrantResult(App.getContext(),true);
        // 跳转到 LauncherActivity 并禁用默认转场动画
        startActivity<LauncherActivity>()
        finish()

        overridePendingTransition(0, 0) // 关闭动画
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }
}
