/*
 * Gathers the string keys shared across the app in one object, so that code storing a value and
 * code reading it use the same text; being const, each value is inlined wherever it is used.
 */
package com.zentevik.bz.shot.entity

object Params {
    const val KEY_INDEX = "key_index"

    const val KEY_CONTENT = "key_content"
    /**
     * Unlike its neighbours, this value has no key_ prefix, so any reader must look it up by the
     * plain string title.
     */
    const val KEY_TITLE = "title"
    const val KEY_LATITUDE = "key_latitude"
    const val KEY_LONGITUDE = "key_longitude"
    const val KEY_DATE = "key_date"
    const val KEY_ADDRESS = "key_address"
    const val KEY_NAME = "key_name"

    const val KEY_SEX = "key_sex"
    const val KEY_IS_SPLIT_ZI_SHI = "key_is_split_zi_shi"
    const val KEY_IS_DST = "key_is_dst"
    const val KEY_IS_SAVE_CASE = "key_is_save_case"
    const val KEY_POSITION = "key_position"
    const val KEY_ID = "key_id"
    const val KEY_IS_EXAMPLE = "key_is_example"
    const val KEY_MODEL = "key_model"
    const val KEY_CASE_NAME = "key_case_name"

    const val KEY_SOLAR_CALENDAR = "key_solar_calendar"

    const val KEY_SOLAR_TIME = "key_solar_time"
    const val KEY_DATE_TYPE = "key_date_type"
    const val KEY_TYPE = "key_type"

    const val KEY_REMAIN_COUNT = "key_remain_count"
    const val KEY_TOTAL_COUNT = "key_total_count"
    const val KEY_REPORT_ID = "key_report_id"

    const val KEY_IS_CASE_ID = "key_is_case_id"

    const val KEY_IS_CAN_USER = "key_is_can_user"

    //支付使用的参数
    const val payType = "PayType"
    /**
     * Together with payType, these two payment keys use capitalised names instead of the key_
     * style.
     */
    const val orderUrl = "OrderUrl"

}
