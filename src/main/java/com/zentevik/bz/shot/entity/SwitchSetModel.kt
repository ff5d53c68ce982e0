/*
 * Carries the feature-switch answer: SwitchSetModel wraps the code and a nullable SwitchSetData
 * whose boolean flags all start false. Callers must handle a null data before they read any
 * switch.
 */
package com.zentevik.bz.shot.entity

/** Answer of api/switch/getSwitchValueByParam. */
class SwitchSetModel {
    var code = 0
    var data: SwitchSetData? = null
}

/** The server's feature switches (names as the server sends them). */
class SwitchSetData {
    var is_show_update_version = false
    var is_show_func = false
    var if_need_vip = false
    var is_have_he_pan = false
    var is_show_he_pan_paraphrase = false
    var is_have_pai_pan_report = false
    var is_have_pai_pan_report_detail = false
    var is_have_pai_pan_vip = false
    var is_show_gu_zhong = false
    var is_show_hour_detail = false
    var is_show_person_calender = false
    var is_show_ba_zi_library_child = false
    var is_show_ba_zi_library = false
    var is_show_lucky_day = false
    var is_show_install = false
    var is_show_ancient_book = false
    /**
     * The three pay fields are nullable with no default, so values that are absent stay null
     * rather than becoming 0 or "".
     */
    var payMethod: Int? = null
    var payReferer: String? = null
    var wxPayMethod: Int? = null
}
