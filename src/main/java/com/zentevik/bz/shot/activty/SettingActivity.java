/*
 * Shows the settings screen, with rows for feedback, user agreement, privacy policy, about us, and
 * a switch for personalized recommendations. All row clicks arrive at viewClick, which acts on the
 * view id. The agreement and policy rows reuse PrivacyActivity with type 1 and type 0. The switch
 * icon always reflects PersonalizedSwitch. The switch and its parent row are visible only when a
 * string resource equals "vivo".
 */
package com.zentevik.bz.shot.activty;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.activity.AboutUsActivity;
import com.zentevik.bz.shot.activity.FeedbackCenterActivity;
import com.zentevik.bz.shot.ad.PersonalizedSwitch;
import com.zentevik.bz.shot.base.BaseActivity;

public class SettingActivity extends BaseActivity {
  @Override
  public int getLayoutId() {
    return 2131492931;
  }

  @Override
  public void init() {
    ButterKnife.bind(this);
    topBar.setTitle("我的");
    topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    // The icon is chosen from the stored state so it is correct before any click.
    qib_user_notice.setImageResource(PersonalizedSwitch.isPersonalized() ? 2131623967 : 2131623966);
    qib_user_notice.setVisibility(getString(2131820596).equals("vivo") ? View.VISIBLE : View.GONE);
    ((View) qib_user_notice.getParent()).setVisibility(qib_user_notice.getVisibility());
    findViewById(R.id.llSettingFragmentRows).setVisibility(View.GONE);
  }

  private void onBackClick(View view) {
    finish();
  }


  /**
   * The generated binding sends clicks from all five ids here through debounced listeners.
   */
  @OnClick({R.id.qib_sugguestion, R.id.qib_user_agreement, R.id.qib_privacy_policy, R.id.qib_about_us, R.id.qib_user_notice})
  public void viewClick(View view) {
    switch (view.getId()) {
      case R.id.qib_sugguestion:
        startActivity(new Intent(mActivity, FeedbackCenterActivity.class));
        break;
      case R.id.qib_user_agreement:
        PrivacyActivity.start(mActivity, 1);
        break;
      case R.id.qib_privacy_policy:
        PrivacyActivity.start(mActivity, 0);
        break;
      case R.id.qib_about_us:
        startActivity(new Intent(mActivity, AboutUsActivity.class));
        break;
      case R.id.qib_user_notice:
        String message;
        // Each click flips the stored flag, swaps the icon to match, and shows a toast saying
        // recommendations were turned off or on.
        if (PersonalizedSwitch.isPersonalized()) {
          qib_user_notice.setImageResource(2131623966);
          PersonalizedSwitch.setPersonalized(false);
          message = "个性化推荐已关闭";
        } else {
          qib_user_notice.setImageResource(2131623967);
          PersonalizedSwitch.setPersonalized(true);
          message = "个性化推荐已开启";
        }
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        break;
    }

  }

  @BindView(R.id.top_bar)
  QMUITopBarLayout topBar;
  @BindView(R.id.qib_user_notice)
  ImageView qib_user_notice;

}
