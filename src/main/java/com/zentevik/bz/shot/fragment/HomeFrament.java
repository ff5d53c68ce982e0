/*
 * Shows the home tab: once its views are bound, it puts an ad in the frame layout, titles the top
 * bar and lets the base class show an ad if one is due.
 */
package com.zentevik.bz.shot.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.ad.AdFragment;

public class HomeFrament extends AdFragment {
    @BindView(2131296461)
    FrameLayout fl;
    @BindView(2131296522)
    RecyclerView list;
    @BindView(2131296787)
    QMUITopBarLayout topbar;


    @Override
    public int getLayoutId() {
        return 2131492930;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void initViews() {
        // requireView throws if the fragment has no view yet, so this must run after the view
        // exists; binding comes first because fl and topbar are used right after.
        ButterKnife.bind(this, requireView());
        showAdInView(fl);
        topbar.setTitle("首页");
        showAdIfNeeded();
    }
}
