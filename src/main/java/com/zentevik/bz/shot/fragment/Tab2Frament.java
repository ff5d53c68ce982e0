package com.zentevik.bz.shot.fragment;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.ad.AdFragment;

/**
 * Tab that only shows a titled top bar.
 */
public class Tab2Frament extends AdFragment {
    @BindView
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return 2131492932;
    }


    @Override
    protected void onAdClosed() {

    }

    @Override
    protected void initView() {
        topbar.o("明星");
    }
}
