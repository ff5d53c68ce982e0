/*
 * Robolectric tests for the case list screen, each run against a test backend that setUp starts
 * and tearDown stops. setUp empties the stored cases and signs in user "u2". Cases are written
 * straight through PaiPanApi under that id, and only then is the activity built. Loading is
 * asynchronous, so each test waits on both the adapter's data and the laid-out rows before
 * clicking. Some tests stop the backend partway through to check how rename, delete and paging
 * behave when requests fail.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.dialog.CaseFuncDialog;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity;
import com.zentevik.bz.shot.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.PaiPanApi;

/** The case book: the saved charts of the user, renamed and deleted through the case menu. */
@RunWith(RobolectricTestRunner.class)
public class ComposingStickCaseActivityTest {
    /**
     * Started fresh for each test. Several tests stop it early to make later requests fail, and
     * tearDown stops it again.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Empties the case store so cases saved by an earlier test cannot change the counts
        // asserted here.
        PaiPanApi.clearCases();
        UserInfoModel user = new UserInfoModel();
        // The id must match the "u2" that save and PaiPanApi.cases use, or the screen would list
        // another user's cases.
        user.setUserId("u2");
        UserManager.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Saves a case for "u2" straight into the backend's store, without going through the screen.
     */
    private static void save(String name, String solarTime) {
        PaiPanApi.saveCase("u2", name, solarTime, 1);
    }

    /**
     * Counts the items the adapter has loaded. This can run ahead of the rows actually laid out,
     * which is why the waits also check getChildCount.
     */
    private int data(ComposingStickCaseActivity activity) {
        return ((com.zentevik.bz.shot.adapter.ComposingStickCaseListAdapter) ((RecyclerView) activity.findViewById(R.id.rvCase)).getAdapter()).getData().size();
    }

    private RecyclerView list(ComposingStickCaseActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvCase);
        // A RecyclerView makes its row views only when it is laid out. Each call measures it 1080
        // wide and up to 4000 high, then lays it out, so the latest data shows up as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void theCaseBookListsRenamesAndDeletesCases() {
        save("甲", "1990-05-01 12:00");
        save("乙", "1985-03-03 08:00");
        ComposingStickCaseActivity activity = Robolectric.buildActivity(ComposingStickCaseActivity.class).setup().get();
        // Waits for both conditions, because the data can arrive before any row view exists.
        TestBackend.waitFor(() -> data(activity) == 2 && list(activity).getChildCount() >= 2);
        View first = list(activity).getChildAt(0);
        // "乙" was saved after "甲" yet sits at the top, so the list shows the case saved last
        // first.
        assertEquals("乙", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        first.findViewById(R.id.iv_case_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((EditText) menu.findViewById(R.id.etCaseName)).setText("乙二");
        menu.findViewById(R.id.tvEditName).performClick();
        // Checks the server's copy first, then the row on screen; both change asynchronously.
        TestBackend.waitFor(() -> "乙二".equals(PaiPanApi.cases("u2").get(0).get("caseName")));
        TestBackend.waitFor(() -> "乙二".equals(((TextView) list(activity).getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));

        // After the rename, row 1 is still "甲", so deleting it leaves only "乙二", which was saved
        // with 1985-03-03 08:00.
        list(activity).getChildAt(1).findViewById(R.id.iv_case_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        TestBackend.waitFor(() -> PaiPanApi.cases("u2").size() == 1);
        TestBackend.waitFor(() -> data(activity) == 1 && list(activity).getChildCount() >= 1);

        // Tapping the one row left opens its chart, which must carry that case's solar time.
        list(activity).getChildAt(0).performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposingStickDetailTabActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("1985-03-03 08:00", chart.getStringExtra("key_solar_time"));
    }

    @Test
    public void aFailedSecondPageKeepsTheFirst() {
        // Sixteen cases: the wait below shows the first page holds 15, so one case is left for a
        // second page.
        for (int i = 0; i < 16; i++) save("例" + i, "1990-05-01 12:00");
        ComposingStickCaseActivity activity = Robolectric.buildActivity(ComposingStickCaseActivity.class).setup().get();
        TestBackend.waitFor(() -> data(activity) == 15);
        // Stopping the server before the load-more call makes the second-page request fail.
        backend.stop();
        com.chad.library.adapter.base.module.BaseLoadMoreModule more = ((com.zentevik.bz.shot.adapter.ComposingStickCaseListAdapter)
                ((RecyclerView) activity.findViewById(R.id.rvCase)).getAdapter()).getLoadMoreModule();
        more.loadMoreToLoading();
        TestBackend.waitFor(() -> !more.isLoading());
        // The failed page must neither clear nor duplicate the 15 rows already loaded.
        assertEquals(15, data(activity));
    }

    @Test
    public void withoutTheServerRenameAndDeleteCloseTheirLoading() {
        save("甲", "1990-05-01 12:00");
        ComposingStickCaseActivity activity = Robolectric.buildActivity(ComposingStickCaseActivity.class).setup().get();
        TestBackend.waitFor(() -> data(activity) == 1 && list(activity).getChildCount() >= 1);
        // From here on every request fails. Each action must still close its dialog rather than
        // leave a loading state open.
        backend.stop();
        list(activity).getChildAt(0).findViewById(R.id.iv_case_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((EditText) menu.findViewById(R.id.etCaseName)).setText("乙");
        menu.findViewById(R.id.tvEditName).performClick();
        // Waits until the latest dialog is no longer showing, which means the loading state closed
        // after the failure.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        list(activity).getChildAt(0).findViewById(R.id.iv_case_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The failed delete leaves the one case in the list.
        assertEquals(1, data(activity));
    }

    @Test
    public void anEmptyNameIsNotSent() {
        save("甲", "1990-05-01 12:00");
        ComposingStickCaseActivity activity = Robolectric.buildActivity(ComposingStickCaseActivity.class).setup().get();
        TestBackend.waitFor(() -> data(activity) == 1 && list(activity).getChildCount() >= 1);
        list(activity).getChildAt(0).findViewById(R.id.iv_case_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((EditText) menu.findViewById(R.id.etCaseName)).setText(" ");
        menu.findViewById(R.id.tvEditName).performClick();
        // Still the menu dialog: no loading dialog was opened, so no request went out and the
        // stored name stays "甲".
        assertEquals(CaseFuncDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertEquals("甲", PaiPanApi.cases("u2").get(0).get("caseName"));
    }

    @Test
    public void theCaseBookNeedsASignedInUser() {
        // With no user signed in, starting the screen must send the user to the login screen
        // instead.
        UserManager.getInstance().clearUser();
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ComposingStickCaseActivity.Companion.start(main);
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
