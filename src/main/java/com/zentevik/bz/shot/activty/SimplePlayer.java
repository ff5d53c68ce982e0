package com.zentevik.bz.shot.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.ad.AdActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.f_2;

public class SimplePlayer extends AdActivity  {

  @Override
  protected int getLayoutId() {
    return 2131492903;
  }

  @Override
  protected void initView() {
    initPlayer();
  }

  private void initPlayer() {
    String title = getIntent().getStringExtra("title");
    String rawId = getIntent().getStringExtra("rawId");
    topBar.o(title);
    topBar.k(2131623937, R.id.top_bar_left).setOnClickListener(this::onBackClick);
    videoPlayer.setPlayerType(222);
    videoPlayer.l(rawId, null);
    TxVideoPlayerController controller = new TxVideoPlayerController(this);
    controller.setTitle(title);
    videoPlayer.setController(controller);
    videoPlayer.start();
  }


  @Override
  protected void onDestroy() {
    f_2.a().b();
    super.onDestroy();
  }

  @Override
  protected void handleBackPressed() {
    if (videoPlayer != null && videoPlayer.e()) {
      videoPlayer.a();
      return;
    }


    super.handleBackPressed();
  }

  private void onBackClick(View view) {
    finish();
  }


  @BindView QMUITopBarLayout topBar;
  @BindView NiceVideoPlayer videoPlayer;
  @BindView ViewGroup bannerView;

}
