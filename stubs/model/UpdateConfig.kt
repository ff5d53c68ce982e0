// Stand-in for UpdateAppUtils 2.x (not served): the update options the app sets.
package model

/** force: no cancel, the dialog can't be dismissed; alwaysShowDownLoadDialog: the dialog stays up after "update". */
data class UpdateConfig(
    var force: Boolean = false,
    var alwaysShowDownLoadDialog: Boolean = false,
)
