/*
 * Shows a tab that only binds its top bar and sets the bar's title; it places no ad here and does
 * nothing when an ad closes.
 */
package com.zentevik.bz.shot.fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.ad.AdFragment;

public class Tab2Frament extends AdFragment {
    @BindView(2131296787)
    QMUITopBarLayout topbar;

    @Override
    public int getLayoutId() {
        return 2131492932;
    }


    @Override
    public void onAdClosed() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, requireView());
        topbar.setTitle("明星");
    }
}
