/*
 * Connects a calendar fragment to its inflated layout. The constructor looks up six views by
 * resource id and stores them in the fragment's fields, then sends one more view's clicks to the
 * fragment's onClick; unbind later nulls those six fields.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.necer.calendar.Miui10Calendar;

public class CalenderFragment_ViewBinding implements Unbinder {
    private CalenderFragment target;

    @UiThread
    public CalenderFragment_ViewBinding(final CalenderFragment target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent from the layout or the view has another
        // type, so a layout change fails at bind time rather than later.
        target.miui10Calendar = Utils.findRequiredViewAsType(source, 2131296582, "field 'miui10Calendar'", Miui10Calendar.class);
        target.tv_data = Utils.findRequiredViewAsType(source, 2131296822, "field 'tv_data'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, 2131296823, "field 'tv_desc'", TextView.class);
        target.tvYi = Utils.findRequiredViewAsType(source, 2131296812, "field 'tvYi'", TextView.class);
        target.tvJi = Utils.findRequiredViewAsType(source, 2131296810, "field 'tvJi'", TextView.class);
        target.tvChong = Utils.findRequiredViewAsType(source, 2131296809, "field 'tvChong'", TextView.class);
        // This view is held in no field, only given a listener, so unbind has nothing to clear for
        // it.
        View view = Utils.findRequiredView(source, 2131296713, "method 'onClick'");
        // The debouncing listener drops rapid repeat clicks, so one tap yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    /**
     * Unbinding clears the fields, so they no longer point at the old views.
     */
    public void unbind() {
        CalenderFragment target = this.target;
        // The fragment reference is dropped before the fields are cleared, so the binding keeps no
        // fragment reachable afterwards.
        this.target = null;
        target.miui10Calendar = null;
        target.tv_data = null;
        target.tv_desc = null;
        target.tvYi = null;
        target.tvJi = null;
        target.tvChong = null;
    }
}
