/*
 * Bottom popup that lists Integer items in a horizontal row through ImageResAdapter. A tap on an
 * item's registered child view passes the item and its position to the listener and closes the
 * popup.
 */
package com.zentevik.bz.shot.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.adapter.ImageResAdapter;

import java.util.List;

/**
 * 分割线
 */
public class DividerDialog extends BottomPopupView {
    /**
     * Kept as given and passed to the adapter once, at the end of onCreate.
     */
    private List<Integer> data;

    public DividerDialog(@NonNull Context context, List<Integer> data) {
        super(context);
        this.data = data;
    }

    @BindView(R.id.list)
    RecyclerView list;
    /**
     * If no listener is set, taps do nothing and the popup stays open.
     */
    private DividerDialogListener listener;

    /**
     * Returns this so the call can be chained. The listener is read at tap time.
     */
    public DividerDialog addClickListener(DividerDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // ButterKnife.bind finds the matching DividerDialog_ViewBinding class and runs it with
        // this popup as target and source, filling list before it is used below.
        ButterKnife.bind(this);
        ImageResAdapter mAdapter = new ImageResAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(mAdapter);
        // 注册响应子项点击的控件
        mAdapter.addChildClickViewIds(2131296404);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listener != null) {
                    listener.onItem((Integer) mAdapter.getItem(position), position);
                    // Closes the popup only after the listener has received the item.
                    dismiss();
                }
            }

        });
        mAdapter.setList(data);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_divider;
    }

    public interface DividerDialogListener {
        void onItem(int model, int pos);
    }
}
