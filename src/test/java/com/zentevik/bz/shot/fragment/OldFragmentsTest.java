/*
 * Hosts fragments that no tab routes to in a bare FragmentActivity and checks what their controls
 * do. The controls covered are the settings rows, the storage permission request, picture picking,
 * and the wheel with its LitePal-stored theme and editor. show builds a new host on each call and
 * commits the fragment synchronously, so views can be clicked right away; nextStarted reads the
 * class of the activity the host started last.
 */
package com.zentevik.bz.shot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.activity.AboutUsActivity;
import com.zentevik.bz.shot.activty.EditZhutiActivity;
import com.zentevik.bz.shot.activty.PrivacyActivity;
import com.zentevik.bz.shot.entity.ZhutiContent;
import com.zentevik.bz.shot.entity.ZhutiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The fragments of the older version (unrouted, shown in a plain host). */
@RunWith(RobolectricTestRunner.class)
public class OldFragmentsTest {
    private FragmentActivity host;

    private <T extends Fragment> T show(T fragment) {
        // The host is replaced on each call, so the shadow lookups that follow always refer to the
        // latest fragment's host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** A click through a ButterKnife binding; the binding takes the next click once the main looper ran. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        // Throws if nothing was started, which fails the test at that point.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSettingsRowsOpenTheirPages() {
        SettingFragment settings = show(new SettingFragment());
        click(settings.requireView().findViewById(R.id.llOpenAboutUs));
        assertEquals(AboutUsActivity.class.getName(), nextStarted());
        click(settings.requireView().findViewById(R.id.llPrivacy));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // The privacy page is opened with a type extra of 1; 0 is only the default read back when
        // the extra is missing.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void withThePermissionGrantedTheRequestSaysSo() {
        Tab3Frament tab = show(new Tab3Frament());
        // The grant comes before the click, so the request takes its already-granted branch and
        // shows the toast.
        shadowOf(host.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        tab.requireView().findViewById(R.id.topbar_right_change_tv).performClick();
        assertEquals("已申请权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTopBarButtonPicksOnePicture() {
        Tab4Fragment tab = show(new Tab4Fragment());
        tab.requireView().findViewById(R.id.topbar_right_change_tv).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void aPickedPictureIsShown() {
        TestFragment test = show(new TestFragment());
        test.requireView().findViewById(R.id.btnPickImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        // The result is delivered to the host and reaches the fragment; the toast echoes the
        // returned URI.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("content://media/7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWheelStopsOnAnEntryOfTheThemeAndTheThemeCanBeEdited() {
        // Theme id 5 is the link used by each ZhutiContent's ztSysId.
        ZhutiEntity theme = new ZhutiEntity("午饭吃什么", 5);
        theme.save();
        // Three entries are stored for the theme, so the wheel has three possible stops.
        for (String entry : Arrays.asList("面", "饭", "饺子")) new ZhutiContent(5, entry).save();
        ZhuanpanFragment wheel = show(new ZhuanpanFragment());
        assertEquals("午饭吃什么", ((TextView) wheel.requireView().findViewById(R.id.tvZhuti)).getText().toString());

        wheel.requireView().findViewById(R.id.ivStart).performClick();
        // Four seconds of looper time let the spin finish and the result dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        String stop = ((TextView) result.findViewById(android.R.id.message)).getText().toString();
        // The stop text goes into the failure message, so an unexpected stop is shown.
        assertTrue(stop, Arrays.asList("面", "饭", "饺子").contains(stop));

        wheel.requireView().findViewById(R.id.tvEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(EditZhutiActivity.class.getName(), edit.getComponent().getClassName());
        EditZhutiActivity editor = Robolectric.buildActivity(EditZhutiActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.etContents)).setText("面\n米线");
        editor.findViewById(R.id.btnSave).performClick();
        // The count drops from three to two, so saving replaces the theme's entries rather than
        // adding to them.
        assertEquals(2, LitePal.where("ztSysId=?", "5").find(ZhutiContent.class).size());
    }
}
