// Stand-in for XPopup (not served): a popup at the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        // No drag-to-dismiss, unlike the library's bottom popup.
        return Gravity.BOTTOM;
    }
}
