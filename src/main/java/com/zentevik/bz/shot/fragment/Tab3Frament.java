/*
 * Shows a tab whose top-bar button requests the manage-external-storage permission through
 * PermissionUtils, giving a reason text. It shows a toast when the permission is available.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zendarel.media.picker.utils.permission.PermissionUtils;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.ad.AdFragment;

public class Tab3Frament extends AdFragment {
    @BindView(2131296522)
    RecyclerView list;
    @BindView(2131296787)
    QMUITopBarLayout topbar;


    @Override
    public int getLayoutId() {
        return 2131492933;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, requireView());
        topbar.setTitle("权限申请调用");
        // The button is added on each initViews call, together with its listener.
        topbar.addRightTextButton("选择", R.id.topbar_right_change_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only havePermission is overridden here, so this fragment shows something only
                // when the permission is held; no other outcome is handled.
                PermissionUtils.request(mActivity, "用于保存图片", new PermissionUtils.Callback() {
                    @Override
                    public void havePermission() {
                        Toast.makeText(mContext, "已申请权限", Toast.LENGTH_SHORT).show();
                    }

                }, "android.permission.MANAGE_EXTERNAL_STORAGE");

            }
        });

    }
}
