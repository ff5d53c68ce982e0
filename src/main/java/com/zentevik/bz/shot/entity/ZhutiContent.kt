package com.zentevik.bz.shot.entity

import org.litepal.crud.LitePalSupport

/** One entry of a theme's wheel: [ztSysId] is the theme's sysId. */
class ZhutiContent(var ztSysId: Long = 0, var content: String = "") : LitePalSupport()
