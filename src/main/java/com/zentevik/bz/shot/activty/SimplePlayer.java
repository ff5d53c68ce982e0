/*
 * Plays a video inside an ad-capable activity, using the "title" and "rawId" extras. It uses
 * NiceVideoPlayer with the native player type and a TxVideoPlayerController that shows the same
 * title. A back press while in full screen only leaves full screen. onDestroy releases the player
 * through NiceVideoPlayerManager.
 */
package com.zentevik.bz.shot.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.ad.AdActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdActivity  {

  @Override
  public int getLayoutId() {
    return 2131492903;
  }

  @Override
  public void init() {
    ButterKnife.bind(this);
    initPlayer();
  }

  private void initPlayer() {
    // Neither extra is checked; a missing extra is passed on as null.
    String title = getIntent().getStringExtra("title");
    String rawId = getIntent().getStringExtra("rawId");
    topBar.setTitle(title);
    topBar.addLeftImageButton(2131623937, R.id.top_bar_left).setOnClickListener(this::onBackClick);
    // The player type and source are set before the controller is attached and start is called.
    videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
    // rawId is used as the video source, with null given as the headers argument.
    videoPlayer.setUp(rawId, null);
    TxVideoPlayerController controller = new TxVideoPlayerController(this);
    controller.setTitle(title);
    videoPlayer.setController(controller);
    videoPlayer.start();
  }


  @Override
  protected void onDestroy() {
    // The player is released through the shared manager before the base class tears the activity
    // down.
    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    super.onDestroy();
  }

  @Override
  public void doOnBackPressed() {
    // In full screen, the first back press only exits full screen; a later press goes on to the
    // normal back handling.
    if (videoPlayer != null && videoPlayer.isFullScreen()) {
      videoPlayer.exitFullScreen();
      return;
    }


    super.doOnBackPressed();
  }

  private void onBackClick(View view) {
    finish();
  }


  @BindView(R.id.top_bar) QMUITopBarLayout topBar;
  @BindView(R.id.video_player) NiceVideoPlayer videoPlayer;
  @BindView(R.id.banner_var) ViewGroup bannerView;

}
