package com.zentevik.bz.shot.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the three home views by id; each lookup is required, so a layout without them fails here.
 */
public class HomeFrament_ViewBinding implements Unbinder {
    @UiThread
    public HomeFrament_ViewBinding(final HomeFrament target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, 2131296787, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, 2131296522, "field 'list'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, 2131296461, "field 'fl'", FrameLayout.class);
    }

    /**
     * Unbinding clears nothing; the fields still point at the old views.
     */
    public void unbind() {
    }
}
