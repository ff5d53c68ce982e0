package com.zentevik.bz.shot.track

import com.zentevik.bz.shot.user.UserManager
import rxhttp.wrapper.param.RxHttp

/** The app's own usage tracker: each report is posted to the backend (fire and forget). */
class AppTracker private constructor() {

    /** Reports a use by the signed-in user (api/appTrack/report); a failed post is dropped. */
    fun report() {
        RxHttp.postForm("api/appTrack/report")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("versionCode", 379)
            .add("time", System.currentTimeMillis())
            .asClass(Any::class.java)
            .subscribe({}, {})
    }

    companion object {
        private val instance = AppTracker()

        @JvmStatic
        fun getInstance(): AppTracker = instance
    }
}
