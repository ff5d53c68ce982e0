/*
 * Robolectric tests of the about screen against the local backend. With the server up, the site
 * row shows the server URL plus "m/", and its copy icon puts the same text on the clipboard. Rows
 * 1 and 2 of the function list open PrivacyActivity with type 3 and the collected-info list, whose
 * row 3 asks for type 7. With the server stopped, the site row goes GONE.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class AboutUsActivityTest {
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
     * Robolectric does not lay the list out by itself. Without measure and layout no view holder
     * exists and the lookup returns null; the 720×1000 area is enough to bind the rows these tests
     * tap.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aboutShowsTheSiteAndOpensTheAgreements() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView url = about.findViewById(R.id.tvOfficialUrl);
        // The URL arrives from the server on another thread, so the looper runs until the text is
        // filled in.
        TestBackend.waitFor(() -> url.getText().length() > 0);
        assertEquals(backend.url() + "m/", url.getText().toString());
        about.findViewById(R.id.ivCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(backend.url() + "m/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(about.findViewById(R.id.rvAboutFunc), 1);
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(3, privacy.getIntExtra("type", -1));

        click(about.findViewById(R.id.rvAboutFunc), 2);
        Intent collect = shadowOf(about).getNextStartedActivity();
        UserInfoCollectActivity list = Robolectric.buildActivity(UserInfoCollectActivity.class, collect).setup().get();
        click(list.findViewById(R.id.rvCollect), 3);
        assertEquals(7, shadowOf(list).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void withoutTheServerTheSiteRowIsHidden() {
        // The server is stopped before the screen is built, so the screen's request for the site
        // fails.
        backend.stop();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TestBackend.waitFor(() -> about.findViewById(R.id.viewOfficialLink).getVisibility() == View.GONE);
    }
}
