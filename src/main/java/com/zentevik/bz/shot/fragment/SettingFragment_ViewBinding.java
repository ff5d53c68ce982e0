/*
 * Binds the settings fragment: it fills four view fields and sends clicks from five views to
 * viewClick, passing the clicked view so the fragment can switch on its id. unbind nulls only the
 * four fields.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, 2131296787, "field 'topBar'", QMUITopBarLayout.class);
        // One lookup serves both as field and click source; castView then checks its type as an
        // ImageView.
        View view = Utils.findRequiredView(source, 2131296646, "field 'qib_user_notice' and method 'viewClick'");
        target.qib_user_notice = Utils.castView(view, 2131296646, "field 'qib_user_notice'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.fl = Utils.findRequiredViewAsType(source, 2131296461, "field 'fl'", FrameLayout.class);
        target.tvRecordNumber = Utils.findRequiredViewAsType(source, 2131296811, "field 'tvRecordNumber'", TextView.class);
        // The remaining four clickable views are held in no field, so unbind leaves their
        // listeners in place.
        View view1 = Utils.findRequiredView(source, 2131296453, "method 'viewClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, 2131296636, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, 2131296513, "method 'viewClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, 2131296512, "method 'viewClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    /**
     * Unbinding clears the fields, so they no longer point at the old views.
     */
    public void unbind() {
        SettingFragment target = this.target;
        // The binding's reference is cleared first, so it no longer keeps the fragment reachable
        // once unbind has run.
        this.target = null;
        target.topBar = null;
        target.qib_user_notice = null;
        target.fl = null;
        target.tvRecordNumber = null;
    }
}
