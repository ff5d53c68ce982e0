/*
 * Looks up the report pick-list popup's views once, by id, under the given root and hands them out
 * as fields. getRoot returns that same root.
 */
package com.zentevik.bz.shot.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentevik.bz.shot.R;

/** The view binding of the report pick-list popup's layout (report_sel_list), as the build tool would generate it. */
public final class ReportSelListBinding implements ViewBinding {
    private final View root;
    public final View vDark;
    public final LinearLayout llContent;
    public final RecyclerView rvList;

    private ReportSelListBinding(View root) {
        this.root = root;
        vDark = root.findViewById(R.id.vDark);
        llContent = root.findViewById(R.id.llContent);
        rvList = root.findViewById(R.id.rvList);
    }

    /**
     * BasePopupWindow finds a static bind(View) on its binding type by reflection, so this name
     * and signature must stay. An id missing from the layout leaves its field null.
     */
    public static ReportSelListBinding bind(View root) {
        return new ReportSelListBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
