package com.zentevik.bz.shot.base

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Toast
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.zentevik.bz.shot.dialog.FuncTipsVipDialog
import com.zentevik.bz.shot.util.FuncSwitchUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * What the base activity and fragment share: EventBus registration, the free-use gate, the loading
 * dialog and the tips. A function key passes the gate while FuncSwitchUtils says it is usable (an
 * empty key always passes); a refused one gets the VIP prompt.
 */
internal object BaseSupport {
    /** Registers [subscriber] on EventBus when it has @Subscribe methods (EventBus refuses others). */
    fun register(subscriber: Any) {
        // The class and all its superclasses are checked, since @Subscribe methods may be declared
        // on a base class. EventBus throws on register when none are found.
        val subscribes = generateSequence<Class<*>>(subscriber.javaClass) { it.superclass }
            .any { type -> type.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) } }
        // The isRegistered check avoids EventBus's exception for registering the same subscriber
        // twice.
        if (subscribes && !EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun passes(context: Context, key: String): Boolean {
        if (key.isEmpty() || FuncSwitchUtils.checkFuncUsable(key)) return true
        FuncTipsVipDialog.showDialog(context, "开通会员查看功能", false, null)
        return false
    }

    /**
     * The dialog is shown at once. The caller keeps it so it can dismiss it later.
     */
    fun loading(context: Context, msg: String): Dialog = QMUITipDialog.Builder(context)
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord(msg)
        .create().apply { show() }

    fun tip(anchor: View?, context: Context, msg: String) {
        // An empty message shows nothing.
        if (msg.isNotEmpty()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
