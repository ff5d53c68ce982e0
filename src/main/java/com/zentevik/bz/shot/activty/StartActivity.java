/*
 * Acts as an entry screen that can require agreement to the privacy dialog before opening
 * LauncherActivity; accepting opens the launcher, and declining just closes this screen.
 */
package com.zentevik.bz.shot.activty;

import android.content.Intent;

import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.base.BaseActivity;
import com.zentevik.bz.shot.view.PrivacyDialog;

public class StartActivity extends BaseActivity {
  @Override
  public int getLayoutId() {
    return 2131492904;
  }

  @Override
  public void init() {
    // When the dialog is shown, the callback decides whether to continue or quit
    if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
      @Override
      public void onPositiveClick(PrivacyDialog dialog) {
        dialog.dismiss();
        startActivity(new Intent(mActivity, LauncherActivity.class));
        // Finishing here keeps back navigation from the launcher from returning to this screen.
        finish();
      }

      @Override
      public void onNegtiveClick() {
        // Declining finishes without ever opening the launcher.
        finish();
      }
    })) {
      // Reached when showPrivacy returns false; the launcher then opens at once, with no click
      // needed.
      startActivity(new Intent(this, LauncherActivity.class));
      finish();
    }
  }
}
