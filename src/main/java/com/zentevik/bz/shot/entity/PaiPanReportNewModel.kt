/*
 * Holds one report section's data type, type name, text and a status that starts at -1.
 */
package com.zentevik.bz.shot.entity

class PaiPanReportNewModel {

    var dataType = 0
    var dataTypeName: String = ""
    var reportStatus = -1

    var report: String = ""

}
