// Stand-in for UpdateAppUtils 2.x (not served): the look of the update dialog.
package model

/** customLayoutId: a layout to show instead of the built-in one; updateBtnText: the update button's text. */
data class UiConfig(
    var uiType: String = "SIMPLE",
    var customLayoutId: Int? = null,
    var updateBtnText: CharSequence = "立即更新",
)
