package com.zentevik.bz.shot.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.ad.AdFragment;

/**
 * Home tab: shows an ad inside the fl container under a titled top bar.
 */
public class HomeFrament extends AdFragment {
    @BindView
    FrameLayout fl;
    @BindView
    RecyclerView list;
    @BindView
    QMUITopBarLayout topbar;


    @Override
    protected int getLayoutId() {
        return 2131492930;
    }

    @Override
    protected void onAdClosed() {

    }

    @Override
    protected void initView() {
        // Runs before the title is set, so the ad container is set up first on every view
        // creation.
        showAdInView(fl);
        topbar.o("首页");
        showAdIfNeeded();
    }
}
