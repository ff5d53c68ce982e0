/*
 * One feedback entry with contact details, reply message and time, status code and image source.
 */
package com.zentevik.bz.shot.entity

class FeedbackHistoryModel {
    var id: Long = 0
    var userId = ""
    var channel = ""
    var username = ""
    var contactType = 0
    var contactData = ""
    var replyMessage = ""
    var replyTime = ""
    var status = 0
    var imgSrc = ""
    var createTime = ""
}
