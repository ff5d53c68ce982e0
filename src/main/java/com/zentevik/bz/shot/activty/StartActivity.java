package com.zentevik.bz.shot.activty;

import android.content.Intent;

import com.zentevik.bz.shot.base.BaseActivity;
import com.zentevik.bz.shot.view.AgreementDialog;

public class StartActivity extends BaseActivity {
  @Override
  protected int getLayoutId() {
    return 2131492904;
  }

  @Override
  protected void initView() {
    // When the dialog is shown, the callback decides whether to continue or quit
    if (!AgreementDialog.showIfNeeded(this, new AgreementDialog.Callback() {
      @Override
      public void onAgree() {
        startActivity(new Intent(activity, LauncherActivity.class));
        finish();
      }

      @Override
      public void onDisagree() {
        finish();
      }
    })) {
      startActivity(new Intent(this, LauncherActivity.class));
      finish();
    }
  }
}
