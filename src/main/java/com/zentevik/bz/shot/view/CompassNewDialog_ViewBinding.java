/*
 * Assigns CompassNewDialog's list and its two tab views from the dialog's own view tree, and
 * clears all three on unbind.
 */
package com.zentevik.bz.shot.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zentevik.bz.shot.R;

public class CompassNewDialog_ViewBinding implements Unbinder {
    private CompassNewDialog target;

    @UiThread
    public CompassNewDialog_ViewBinding(CompassNewDialog target) {
        // Uses the dialog itself as the view tree to search.
        this(target, target);
    }

    @UiThread
    public CompassNewDialog_ViewBinding(CompassNewDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so the layout
        // must provide all three views.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // The tab views must be QMUIAlphaTextView, because CompassNewDialog uses them as tabs with
        // a selected state.
        target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", QMUIAlphaTextView.class);
        target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", QMUIAlphaTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompassNewDialog target = this.target;
        // Unbinding works only once; the target is nulled, so a second call throws. All three
        // fields are cleared together.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.tv_free = null;
        target.tv_vip = null;
    }
}
