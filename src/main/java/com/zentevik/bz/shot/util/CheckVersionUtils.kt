/*
 * Asks the server whether a newer build exists and, on a 200 reply, shows an update dialog built
 * from the returned model. checkAppVersion posts the app id, a fixed version code and the channel
 * string, then switches to the main thread. It passes the reply code to the caller's callback and,
 * for 200, hands the reply's model to showUpdateDialog.
 */
package com.zentevik.bz.shot.util

import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.AppUpdateModel
import com.zentevik.bz.shot.entity.AppUpdateResp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import model.UpdateConfig
import rxhttp.wrapper.param.RxHttp
import update.UpdateAppUtils

object CheckVersionUtils {
    /**
     * The callback gets the code of each parsed reply, including non-200 ones, before any dialog
     * appears, and it defaults to doing nothing.
     */
    public fun checkAppVersion(event:(code:Int)->Unit ={}){
        val postRequest = RxHttp.postForm("api/appIsRenew")
        postRequest.add("appid", "YOUR_APP_ID")
            .add("versionCode", 379)
            .add("channel", App.getContext().getString(R.string.app_channel))
            .asClass(AppUpdateResp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { appUpdateResp ->
                event(appUpdateResp.code)
                if (appUpdateResp.code == 200) {
                    showUpdateDialog(appUpdateResp.obj)
                }
            }
    }

   private fun showUpdateDialog(updateModel: AppUpdateModel) {
        val updateConfig = UpdateConfig()
        //是否强制更新
        updateConfig.force = updateModel.isRenew == 1
        updateConfig.alwaysShowDownLoadDialog = true
        UpdateAppUtils.getInstance()
            .apkUrl(updateModel.apkUrl)
            .updateTitle("版本更新")
            .updateConfig(updateConfig)
            .updateContent("更新版本：" + updateModel.versionName + "\n" + updateModel.renewContent)
            .update()
    }

}
