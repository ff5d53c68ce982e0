/*
 * Paged response wrapper: code, message, counts and a non-null list of feedback entries.
 */
package com.zentevik.bz.shot.entity

class FeedbackHistoryResp {
    var code = 0
    var msg = ""
    var count = 0
    var pageCount = 0
    var data = ArrayList<FeedbackHistoryModel>()
}
