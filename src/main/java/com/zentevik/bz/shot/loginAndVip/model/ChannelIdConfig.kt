package com.zentevik.bz.shot.loginAndVip.model

import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R

/** The distribution channel the app reports to the server. */
object ChannelIdConfig {
    /**
     * Lets Java call ChannelIdConfig.getValue() without INSTANCE.
     */
    @JvmStatic
    fun getValue(): String = App.getContext().getString(R.string.app_channel)
}
