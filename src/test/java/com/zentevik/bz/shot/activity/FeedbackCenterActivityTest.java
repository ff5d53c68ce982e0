package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FeedbackCenterActivityTest {
    private Backend backend;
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
        view.measure(0, 0);
        view.layout(0, 0, 720, 2000);
        return view;
    }

    @Test
    public void sentFeedbackShowsInTheHistory() {
        list(R.id.rvType).findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) activity.findViewById(R.id.etContent)).setText("大运起运年龄不对");
        activity.findViewById(R.id.tvSubmit).performClick();
        TestBackend.waitFor(() -> list(R.id.rvHistory).getAdapter().getItemCount() == 1);
        TextView content = list(R.id.rvHistory).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSubmitContent);
        assertEquals("【功能建议】大运起运年龄不对", content.getText().toString());
    }

    @Test
    public void feedbackNeedsAKindAndAText() {
        ((EditText) activity.findViewById(R.id.etContent)).setText("内容");
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        list(R.id.rvType).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) activity.findViewById(R.id.etContent)).setText(" ");
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
    }
}
