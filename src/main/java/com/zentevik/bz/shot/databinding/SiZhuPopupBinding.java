/*
 * Looks up the 四柱 popup's content area, its list and its two text buttons once, by id, under the
 * given root. It keeps them as fields beside the root that getRoot returns.
 */
package com.zentevik.bz.shot.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentevik.bz.shot.R;

/** The view binding of the 四柱 popup's layout (layout_si_zhu_info), as the build tool would generate it. */
public final class SiZhuPopupBinding implements ViewBinding {
    private final View root;
    public final View layoutContent;
    public final RecyclerView recyclerView;
    public final TextView tvSearch;
    public final TextView tvClose;

    private SiZhuPopupBinding(View root) {
        this.root = root;
        layoutContent = root.findViewById(R.id.layoutContent);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvSearch = root.findViewById(R.id.tvSearch);
        tvClose = root.findViewById(R.id.tvClose);
    }

    /**
     * BasePopupWindow calls a static bind(View) through reflection, so renaming this method or
     * changing its parameter breaks every popup bound to this type. Ids absent from the layout
     * give null fields.
     */
    public static SiZhuPopupBinding bind(View root) {
        return new SiZhuPopupBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
