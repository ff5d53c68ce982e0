/*
 * Robolectric tests for which page PrivacyActivity loads for each value of its "type" extra. Type
 * 0 loads the privacy policy from the test backend, and type 3 falls back to a bundled asset when
 * the server is down. Types 1 and 2 load bundled assets.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds the screen with the given type and returns its WebView.
     */
    private WebView open(int type) {
        Intent intent = new Intent(App.getContext(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
    }

    @Test
    public void thePrivacyPolicyComesFromTheServer() {
        WebView web = open(0);
        // The server page loads asynchronously, hence the wait.
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(backend.url() + "m/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutTheServerTheAppsOwnCopyShows() {
        // Stopped before the screen opens, so the server request fails and the bundled copy is
        // used instead.
        backend.stop();
        WebView web = open(3);
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/policy_sdk_list.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theOtherPagesAreTheAppsOwn() {
        // Asserted with no wait, so these bundled pages load while the activity is being set up.
        assertEquals("file:///android_asset/vip.html", shadowOf(open(2)).getLastLoadedUrl());
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(open(1)).getLastLoadedUrl());
    }
}
