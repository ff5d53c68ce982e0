// Stand-in for NiceVideoPlayer (not served): the player view, on the framework's VideoView.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_NATIVE = 222;
    private final VideoView video;
    private String url;

    public NiceVideoPlayer(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Only the framework's player is here, whatever the type. */
    public void setPlayerType(int type) {
    }

    /**
     * The headers are ignored in this stub; NiceVideoPlayer sends them with the request.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(TxVideoPlayerController controller) {
        addView(controller);
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrent(this);
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    /** This player has no full-screen mode. */
    public boolean isFullScreen() {
        return false;
    }

    public boolean exitFullScreen() {
        return false;
    }

    public void release() {
        video.stopPlayback();
    }
}
