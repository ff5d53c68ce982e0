package com.zentevik.bz.shot.loginAndVip.model

/** Answer that carries the user: api/userIsVip and the sign-in. */
class ApiModel {
    var code = 0
    var msg: String = ""
    var obj = UserInfoModel()
}

/** The signed-in user as the server describes it. */
class UserInfoModel {
    var userId: String = ""
    /**
     * Numeric flags rather than booleans, as the server sends them.
     */
    var isVip = 0
    var vipType: String = ""
    var isLifetimeVip = 0
}
