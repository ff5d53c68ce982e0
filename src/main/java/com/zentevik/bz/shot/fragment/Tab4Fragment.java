/*
 * Shows a tab whose top-bar button opens the media picker for pictures. Views are bound first,
 * then the picker launcher is registered, then the button that uses it is added.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.model.MediaPickerResult;
import com.quexin.pickmedialib.params.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.ad.AdFragment;

public class Tab4Fragment extends AdFragment {
    @BindView(2131296522)
    RecyclerView list;
    @BindView(2131296787)
    QMUITopBarLayout topbar;


    /**
     * Set in initViews before the button listener exists, so a click always finds it assigned.
     */
    private ActivityResultLauncher<MediaPickerParameter> launcher;

    @Override
    public int getLayoutId() {
        return 2131492934;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, requireView());
        topbar.setTitle("java媒体库调用写法");
        // The callback body is empty, so a returned pick has no effect in this fragment.
        launcher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public void onActivityResult(MediaPickerResult result) {
            }
        });
        topbar.addRightTextButton("选择", R.id.topbar_right_change_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new parameter object is built per click: picture mode with request code 1.
                MediaPickerParameter parameter = new MediaPickerParameter();
                parameter.picture();
                parameter.requestCode(1);
                launcher.launch(parameter);
            }
        });
    }

}
