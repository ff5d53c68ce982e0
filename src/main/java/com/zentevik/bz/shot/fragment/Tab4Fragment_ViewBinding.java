/*
 * Binds the media tab's list and top bar by resource id; each lookup fails loudly if its view is
 * missing or has another type.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment_ViewBinding implements Unbinder {
    @UiThread
    public Tab4Fragment_ViewBinding(final Tab4Fragment target, View source) {
        target.list = Utils.findRequiredViewAsType(source, 2131296522, "field 'list'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, 2131296787, "field 'topbar'", QMUITopBarLayout.class);
    }

    /**
     * No fragment reference is kept, so there is nothing to clear and the fields stay set.
     */
    public void unbind() {
    }
}
