package com.zentevik.bz.shot.entity

/** Answer of api/appIsRenew: code 200 when a newer version is out. */
class AppUpdateResp {
    var code = 0
    var msg: String = ""
    /**
     * Starts as an empty model, so obj is never null before a reply.
     */
    var obj = AppUpdateModel()
}

class AppUpdateModel {
    /** 1: the update is forced. */
    var isRenew = 0
    var apkUrl: String = ""
    var versionName: String = ""
    var renewContent: String = ""
}
