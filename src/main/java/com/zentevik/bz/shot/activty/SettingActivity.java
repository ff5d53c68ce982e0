package com.zentevik.bz.shot.activty;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.ad.PersonalizedSwitch;
import com.zentevik.bz.shot.base.BaseActivity;

public class SettingActivity extends BaseActivity {
  @Override
  protected int getLayoutId() {
    return 2131492931;
  }

  @Override
  protected void initView() {
    topBar.o("我的");
    topBar.j().setOnClickListener(this::onBackClick);
    qib_user_notice.setImageResource(PersonalizedSwitch.isPersonalized() ? 2131623967 : 2131623966);
    qib_user_notice.setVisibility(getString(2131820596).equals("vivo") ? View.VISIBLE : View.GONE);
  }

  private void onBackClick(View view) {
    finish();
  }


  @OnClick
  public void viewClick(View view) {
    switch (view.getId()) {
      case R.id.qib_sugguestion:
        startActivity(new Intent(activity, FeedbackActivity.class));
        break;
      case R.id.qib_user_agreement:
        PrivacyActivity.start(activity, 1);
        break;
      case R.id.qib_privacy_policy:
        PrivacyActivity.start(activity, 0);
        break;
      case R.id.qib_about_us:
        startActivity(new Intent(activity, AboutActivity.class));
        break;
      case R.id.qib_user_notice:
        String message;
        if (PersonalizedSwitch.isPersonalized()) {
          qib_user_notice.setImageResource(2131623966);
          PersonalizedSwitch.setPersonalized(false);
          message = "个性化推荐已关闭";
        } else {
          qib_user_notice.setImageResource(2131623967);
          PersonalizedSwitch.setPersonalized(true);
          message = "个性化推荐已开启";
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        break;
    }

  }

  @BindView
  QMUITopBarLayout topBar;
  @BindView
  ImageView qib_user_notice;

}
