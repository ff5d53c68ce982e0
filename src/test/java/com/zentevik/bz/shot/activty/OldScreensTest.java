/*
 * Robolectric tests for the screens in the activty package, which are opened directly. The click
 * helper idles the main looper after each click, so that several clicks in one test all reach
 * their bindings. Only the user agreement test starts a test backend, and it stops it in a finally
 * block. The other tests check hidden settings rows, which page each row opens, the
 * personalization toggle, and the video player's title and source.
 */
package com.zentevik.bz.shot.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.FeedbackCenterActivity;
import com.zentevik.bz.shot.ad.PersonalizedSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The screens of the older version in activty/ (unrouted, opened directly). */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /** A click through a ButterKnife binding; the binding takes the next click once the main looper ran. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSettingsRowsOpenTheirPagesAndTheSwitchTurnsOff() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // each row once: SettingFragment's rows and the toggle's label (the channel hides the toggle) stay hidden
        assertFalse(settings.findViewById(R.id.llOpenFeedback).isShown());
        assertFalse(((View) settings.findViewById(R.id.qib_user_notice).getParent()).isShown());
        assertTrue(settings.findViewById(R.id.qib_about_us).isShown());
        // The user agreement row opens PrivacyActivity with type 1.
        click(settings.findViewById(R.id.qib_user_agreement));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        click(settings.findViewById(R.id.qib_sugguestion));
        assertEquals(FeedbackCenterActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The toggle's row is hidden, but a direct click still runs it: personalization turns off
        // and a toast confirms it.
        click(settings.findViewById(R.id.qib_user_notice));
        assertFalse(PersonalizedSwitch.isPersonalized());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUserAgreementComesFromTheServer() {
        // Started only here, as no other test in this class needs a server.
        Backend backend = TestBackend.start();
        try {
            Intent intent = new Intent(App.getContext(), PrivacyActivity.class).putExtra("type", 1);
            // This screen's WebView has the id web_view, and it loads the agreement from the
            // server.
            WebView web = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.web_view);
            TestBackend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            assertEquals(backend.url() + "m/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void thePlayerPlaysTheGivenVideoUnderItsTitle() {
        // The title extra goes to the top bar, and the rawId extra is the video's URI.
        Intent intent = new Intent(App.getContext(), SimplePlayer.class).putExtra("title", "八字入门").putExtra("rawId", "file:///sdcard/a.mp4");
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        QMUITopBarLayout topBar = player.findViewById(R.id.top_bar);
        assertEquals("八字入门", topBar.getTitleView().getText().toString());
        // The video player's first child is the VideoView that holds the URI being played.
        VideoView video = (VideoView) ((NiceVideoPlayer) player.findViewById(R.id.video_player)).getChildAt(0);
        assertEquals("file:///sdcard/a.mp4", shadowOf(video).getVideoURIString());
    }
}
