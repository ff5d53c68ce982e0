/*
 * Fills the home fragment's top bar, list and frame fields from its root view, and nulls them
 * again on unbind.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament_ViewBinding implements Unbinder {
    private HomeFrament target;

    @UiThread
    public HomeFrament_ViewBinding(final HomeFrament target, View source) {
        this.target = target;
        // Each id here must equal the @BindView value on the same field, or the required lookup
        // throws when the fragment binds.
        target.topbar = Utils.findRequiredViewAsType(source, 2131296787, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, 2131296522, "field 'list'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, 2131296461, "field 'fl'", FrameLayout.class);
    }

    /**
     * Unbinding clears the fields, so they no longer point at the old views.
     */
    public void unbind() {
        HomeFrament target = this.target;
        // Clearing target first means the binding stops holding the fragment even though the
        // fragment's own fields are cleared afterwards.
        this.target = null;
        target.topbar = null;
        target.list = null;
        target.fl = null;
    }
}
