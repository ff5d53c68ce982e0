package com.zentevik.bz.shot.loginAndVip.model

/** The VIP configuration VipConfigHolder keeps. */
class VipConfigModel
