/*
 * Holds an integer status and a user report id, defaulting to zero and empty.
 */
package com.zentevik.bz.shot.entity

class GenerateReportStatusModel {
    var status = 0
    var userReportId: String = ""
}
