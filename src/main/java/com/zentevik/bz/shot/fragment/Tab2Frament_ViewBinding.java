/*
 * Binds the tab's top bar by resource id. The binding keeps no reference to the fragment, so
 * unbind has nothing to release.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {
    @UiThread
    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, 2131296787, "field 'topbar'", QMUITopBarLayout.class);
    }

    /**
     * With no stored target, the topbar field stays set after this call.
     */
    public void unbind() {
    }
}
