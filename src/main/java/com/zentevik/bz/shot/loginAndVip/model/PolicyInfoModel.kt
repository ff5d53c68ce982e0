package com.zentevik.bz.shot.loginAndVip.model

/** Answer of api/getPolicyInfo and api/getPrivateSdkInfo: the page of the policy on the web site. */
class PolicyInfoModel {
    var code = 0
    var msg = ""
    var obj = PolicyPage()

    class PolicyPage {
        // Starts empty, so an answer without a page gives an empty string.
        var pageUrl = ""
    }
}
