/*
 * Assigns CompassDialog's list field by finding a required RecyclerView in the dialog's own view
 * tree, and clears that field again on unbind.
 */
package com.zentevik.bz.shot.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentevik.bz.shot.R;

public class CompassDialog_ViewBinding implements Unbinder {
    private CompassDialog target;

    @UiThread
    public CompassDialog_ViewBinding(CompassDialog target) {
        // Uses the dialog itself as the view tree to search.
        this(target, target);
    }

    @UiThread
    public CompassDialog_ViewBinding(CompassDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a RecyclerView, so a
        // layout without that id fails during onCreate.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompassDialog target = this.target;
        // Unbinding works only once; the target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}
