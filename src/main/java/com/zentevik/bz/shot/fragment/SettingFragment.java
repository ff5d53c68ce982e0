/*
 * Shows the settings tab: it binds views, shows an ad, and sets up a personalization toggle whose
 * icon and visibility follow stored state and a string resource. All row clicks go through
 * viewClick. That method toggles the personalization flag or opens feedback, privacy or about
 * screens.
 */
package com.zentevik.bz.shot.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.activity.AboutUsActivity;
import com.zentevik.bz.shot.activity.FeedbackCenterActivity;
import com.zentevik.bz.shot.activty.PrivacyActivity;
import com.zentevik.bz.shot.ad.AdConfig;
import com.zentevik.bz.shot.ad.AdFragment;
import com.zentevik.bz.shot.ad.PersonalizedSwitch;

public class SettingFragment extends AdFragment {


    @BindView(2131296461)
    FrameLayout fl;
    @BindView(2131296787)
    QMUITopBarLayout topBar;
    @BindView(2131296646)
    ImageView qib_user_notice;
    @BindView(2131296811)
    TextView tvRecordNumber;

    @Override
    public int getLayoutId() {
        return 2131492931;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, requireView());
        showAdInView(fl);
        topBar.setTitle("我的");
        // The icon is chosen from the stored flag, so it matches the current setting each time the
        // view is built.
        qib_user_notice.setImageResource(PersonalizedSwitch.isPersonalized() ? 2131623967 : 2131623966);
        // The same string resource is compared with three fixed values; any other value, empty
        // included, hides the toggle.
        if ("vivo".equals(getString(2131820596)) || "xiaomi".equals(getString(2131820596)) || "baidu".equals(getString(2131820596))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
        // When the record number is empty, the text view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(AdConfig.recordNumber)) {
            tvRecordNumber.setText(AdConfig.recordNumber);
        }

    }


    /**
     * The switch below keys on the clicked view's id; an id with no case does nothing.
     */
    @OnClick({R.id.qib_user_notice, R.id.llOpenFeedback, R.id.llPrivacy, R.id.llOpenAdrpolicy, R.id.llOpenAboutUs})
    public void viewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.qib_user_notice:
                // Icon and flag are changed together in each branch, so the icon always shows the
                // state just stored, and the toast confirms it.
                if (PersonalizedSwitch.isPersonalized()) {
                    qib_user_notice.setImageResource(2131623966);
                    PersonalizedSwitch.setPersonalized(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(2131623967);
                    PersonalizedSwitch.setPersonalized(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llOpenFeedback:
                intent = new Intent(getActivity(), FeedbackCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.llOpenAdrpolicy:
                // The second argument is 0 for this row and 1 for the privacy row; it is the only
                // thing telling PrivacyActivity which of the two was tapped.
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.llOpenAboutUs:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.llPrivacy:
                PrivacyActivity.start(getContext(), 1);
                break;
        }
    }


}
