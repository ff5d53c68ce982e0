/*
 * Keeps one process-wide VIP configuration in memory; it stays null until setVipConfig is called,
 * and passing null clears it.
 */
package com.zentevik.bz.shot.util

import com.zentevik.bz.shot.loginAndVip.model.VipConfigModel

/**
 * 全局配置持有类 - 单例模式
 */
object VipConfigHolder {
    // 会员配置，未设置时为null
    private var vipConfig: VipConfigModel? = null


    // 获取配置（未设置时返回null）
    @JvmStatic
    fun getVipConfig(): VipConfigModel? = vipConfig


    @JvmStatic
    fun setVipConfig(config: VipConfigModel?) {
        vipConfig = config
    }
}
