package com.zentevik.bz.shot.entity

/** The true solar time ("yyyy-MM-dd HH:mm") in data. */
class SolarTimeResp {
    var code = 0
    /**
     * An empty string until a reply fills it.
     */
    var data: String = ""
}
