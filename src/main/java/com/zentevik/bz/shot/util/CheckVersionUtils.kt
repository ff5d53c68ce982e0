package com.zentevik.bz.shot.util

import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.AppUpdateModel
import com.zentevik.bz.shot.entity.AppUpdateResp
import rxhttp.wrapper.param.s
import update.UpdateAppUtils

object CheckVersionUtils {
    public fun checkAppVersion(event:(code:Int)->Unit ={}){
        val postRequest = s.r("api/appIsRenew")
        postRequest.v("appid", "YOUR_APP_ID")
            .v("versionCode", 379)
            .v("channel", App.getContext().getString(R.string.app_channel))
            .c(AppUpdateResp::class.java)
            .c(h.a.a.a.b.b.b())
            .f { appUpdateResp ->
                event(appUpdateResp.code)
                // Only code 200 opens the dialog; the callback above still receives every code,
                // including failures.
                if (appUpdateResp.code == 200) {
                    // The message is the version name, a newline, then the change notes from the
                    // response.
                    showUpdateDialog(appUpdateResp.obj)
                }
            }
    }

   private fun showUpdateDialog(updateModel: AppUpdateModel) {
        val builder = j.b()
        //是否强制更新
        builder.p(updateModel.isRenew == 1)
        builder.o(true)
        UpdateAppUtils.c()
            .a(updateModel.apkUrl)
            .o("版本更新")
            .m(builder)
            .n("更新版本：" + updateModel.versionName + "\n" + updateModel.renewContent)
            .l()
    }

}
