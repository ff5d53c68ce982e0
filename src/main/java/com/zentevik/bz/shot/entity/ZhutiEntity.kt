package com.zentevik.bz.shot.entity

import org.litepal.crud.LitePalSupport

/** A theme of the decision wheel; its entries ([ZhutiContent]) point at it by [sysId]. */
class ZhutiEntity(var title: String = "", var sysId: Long = 0) : LitePalSupport() {
    /**
     * LitePal's row id, not [sysId]; entries find their theme by sysId only.
     */
    var id: Long = 0
}
