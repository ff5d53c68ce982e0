/*
 * Offers four buttons that open the media picker: one image, up to nine images, up to nine videos,
 * or two to nine audio files. Each button tags its launch with its own request code, 1 to 4. The
 * launcher is registered in onAttach; its callback reads that code back to pick which tip to show
 * in the top bar. Views are looked up once through a per-view cache, which onDestroyView empties.
 */
package com.zentevik.bz.shot.fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.model.MediaPickerResult;
import com.quexin.pickmedialib.params.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.base.BaseFragment;

import java.util.HashMap;

public final class TestFragment extends BaseFragment {
    /**
     * Registered in onAttach, so it is null only before the fragment attaches, which the click
     * handlers check.
     */
    private ActivityResultLauncher<MediaPickerParameter> launcher;
    /**
     * Maps view id to found view; it is created on first use and cleared when the view is
     * destroyed.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public int getLayoutId() {
        return 2131492935;
    }

    @Override
    public void initViews() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("kotlin媒体库调用写法");
        findCachedView(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler builds a fresh parameter, so settings such as max from one button
                // never leak into another.
                if (launcher != null) {
                    MediaPickerParameter parameter = new MediaPickerParameter();
                    parameter.picture();
                    parameter.requestCode(1);
                    launcher.launch(parameter);
                }
            }
        });
        findCachedView(R.id.btnPickImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (launcher != null) {
                    MediaPickerParameter parameter = new MediaPickerParameter();
                    parameter.picture();
                    parameter.max(9);
                    parameter.requestCode(2);
                    launcher.launch(parameter);
                }
            }
        });
        findCachedView(R.id.btnPickVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (launcher != null) {
                    MediaPickerParameter parameter = new MediaPickerParameter();
                    parameter.video();
                    parameter.max(9);
                    parameter.requestCode(3);
                    launcher.launch(parameter);
                }
            }
        });
        findCachedView(R.id.btnPickAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Audio is the only pick with a lower bound: min 2, max 9, mode 1, tagged with
                // request code 4.
                if (launcher != null) {
                    MediaPickerParameter parameter = new MediaPickerParameter();
                    parameter.audio();
                    parameter.min(2);
                    parameter.max(9);
                    parameter.mode(1);
                    parameter.requestCode(4);
                    launcher.launch(parameter);
                }
            }
        });
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view when one is present; otherwise it searches the current root view and
     * caches the result.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // With no view yet, or after it is gone, this returns null and caches nothing.
            if (root == null) {
                return null;
            }
            // A null result is stored too, but since get then returns null again, the next call
            // searches once more.
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Registering in onAttach meets the AndroidX rule that result launchers be registered
        // before the fragment is created.
        super.onAttach(context);
        launcher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public void onActivityResult(MediaPickerResult result) {
                // Failed or cancelled picks show nothing. For example, a video pick comes back
                // with code 3 and reaches the video message; a code outside 1 to 4 is ignored.
                if (result.isSuccess()) {
                    // the request code tells which button started the pick
                    switch (result.getRequestCode()) {
                        case 1:
                            showTip(findCachedView(R.id.topBar), result.getFirstPath());
                            break;
                        case 2:
                            showTip(findCachedView(R.id.topBar), "选择了" + result.getFirstPath() + "张图片");
                            break;
                        case 3:
                            showTip(findCachedView(R.id.topBar), "选择了" + result.getFirstPath() + "个视频");
                            break;
                        case 4:
                            showTip(findCachedView(R.id.topBar), "选择了" + result.getFirstPath() + "个音频");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Emptying the cache makes a recreated view get fresh lookups instead of views from the
        // destroyed layout.
        super.onDestroyView();
        clearViewCache();
    }
}
