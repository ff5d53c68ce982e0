/*
 * Robolectric tests for the feedback screen. setUp starts the test backend first and only then
 * builds the activity, since the activity is created against the running server. The list helper
 * lays out a RecyclerView so its rows can be clicked. The tests cover a sent text appearing in the
 * history with its kind as a prefix, an image going up and being stored with the feedback, and the
 * checks on kind and text before sending.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.adapter.FeedbackHistoryAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class FeedbackCenterActivityTest {
    private Backend backend;
    /**
     * Built fresh in setUp for each test.
     */
    private FeedbackCenterActivity activity;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        activity = Robolectric.buildActivity(FeedbackCenterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RecyclerView list(int id) {
        RecyclerView view = activity.findViewById(id);
        // A measure spec of 0 is UNSPECIFIED on both axes. Laying out at 720 by 2000 then makes
        // the row view holders exist.
        view.measure(0, 0);
        view.layout(0, 0, 720, 2000);
        return view;
    }

    @Test
    public void sentFeedbackShowsInTheHistory() {
        // Kind row 1 is the one whose label, 功能建议, prefixes the text in the history.
        list(R.id.rvType).findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) activity.findViewById(R.id.etContent)).setText("大运起运年龄不对");
        activity.findViewById(R.id.tvSubmit).performClick();
        TestBackend.waitFor(() -> list(R.id.rvHistory).getAdapter().getItemCount() == 1);
        TextView content = list(R.id.rvHistory).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSubmitContent);
        assertEquals("【功能建议】大运起运年龄不对", content.getText().toString());
    }

    @Test
    public void anImageGoesUpAndIsStoredWithTheFeedback() throws Exception {
        byte[] image = {1, 2, 3, 4};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns these four bytes when the screen opens the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        // Row 0 of the image list starts the image picker.
        list(R.id.rvImg).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the picked URI to the screen, which then holds the image; the image list grows
        // from one item to two.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, list(R.id.rvImg).getAdapter().getItemCount());

        list(R.id.rvType).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) activity.findViewById(R.id.etContent)).setText("排盘截图");
        activity.findViewById(R.id.tvSubmit).performClick();
        TestBackend.waitFor(() -> list(R.id.rvHistory).getAdapter().getItemCount() == 1);
        String url = ((FeedbackHistoryAdapter) list(R.id.rvHistory).getAdapter()).getItem(0).getImgSrc();
        // Fetching the stored URL must give back exactly the bytes that were picked.
        try (InputStream stored = new URL(url).openStream()) {
            assertArrayEquals(image, stored.readAllBytes());
        }
    }

    @Test
    public void feedbackNeedsAKindAndAText() {
        ((EditText) activity.findViewById(R.id.etContent)).setText("内容");
        activity.findViewById(R.id.tvSubmit).performClick();
        // The kind is checked first: with text but no kind, the kind toast shows.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        list(R.id.rvType).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) activity.findViewById(R.id.etContent)).setText(" ");
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
    }
}
