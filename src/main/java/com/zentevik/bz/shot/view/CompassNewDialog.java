/*
 * Bottom popup that sorts compass styles into two tabs, those with isFree equal to 1 and all
 * others, and shows one tab's list at a time, with the first tab selected at start. Tab and item
 * taps all go through ClickGuard. When the function switch is on and the user is not VIP, picking
 * a non-free style opens the VIP page instead. Otherwise the chosen model goes to the listener and
 * the popup closes. The tab labels also depend on the same switch.
 */
package com.zentevik.bz.shot.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.adapter.CompassAdapter;
import com.zentevik.bz.shot.entity.CompassModel;
import com.zentevik.bz.shot.loginAndVip.ui.VipCenterActivity;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.FuncSwitchUtils;
import com.zentevik.bz.shot.util.click.ClickGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * 罗盘样式选择，分免费和会员两类
 */
public class CompassNewDialog extends BottomPopupView {

    /**
     * Split into the two tab lists once, in onCreate; the list must be non-null by then, and later
     * changes to it are not shown.
     */
    private List<CompassModel> data;

    public CompassNewDialog(@NonNull Context context, List<CompassModel> data) {
        super(context);
        this.data = data;
    }

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_free)
    QMUIAlphaTextView tv_free;
    @BindView(R.id.tv_vip)
    QMUIAlphaTextView tv_vip;


    private CompassDialogListener listener;

    public CompassNewDialog addClickListener(CompassDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come first, because the tab and list fields are used right after.
        new CompassNewDialog_ViewBinding(this);

        if (FuncSwitchUtils.isShowFunc()) {
            tv_free.setText("免费样式");
            tv_vip.setText("会员样式");

        } else {

            tv_free.setText("普通样式");
            tv_vip.setText("高级样式");
        }

        CompassAdapter mAdapter = new CompassAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(mAdapter);
        // 注册响应子项点击的控件
        mAdapter.addChildClickViewIds(2131296404);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // ClickGuard is shared with the tab clicks, so an item tap within 200 ms of a tab
                // switch is ignored.
                if (ClickGuard.isRapidClick()) {
                    return;
                }
                // The VIP gate applies only when the switch is on and the user is not VIP. With
                // the switch off, any user can pick any style.
                if (FuncSwitchUtils.isShowFunc() && !UserManager.getInstance().isVip()) {
                    // The position refers to whichever tab's list the adapter currently holds. Any
                    // isFree value other than 1 counts as not free.
                    if (mAdapter.getItem(position).isFree() != 1) {
                        VipCenterActivity.start(getContext());
                        return;
                    }
                }
                // Without a listener the popup stays open after a tap.
                if (listener != null) {
                    listener.onItem(mAdapter.getItem(position));
                    dismiss();
                }
            }

        });

        // For example, isFree values of 1, 0, 1 and 2 put items 0 and 2 in the free list and items
        // 1 and 3 in the other list.
        List<CompassModel> freeList = new ArrayList<>();
        List<CompassModel> vipList = new ArrayList<>();
        for (CompassModel item : data) {
            if (item.isFree() == 1) {
                freeList.add(item);
            } else {
                vipList.add(item);
            }
        }


        // Selecting a tab swaps the adapter to that tab's prebuilt list; neither list is rebuilt.
        tv_free.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isRapidClick()) {
                    return;
                }

                tv_free.setSelected(true);
                tv_vip.setSelected(false);
                mAdapter.setList(freeList);

                // The empty view is set again after each swap.
                mAdapter.setEmptyView(2131493114);
                // Scrolls back to the start only when there is something to show.
                if (!freeList.isEmpty()) {
                    linearLayoutManager.scrollToPosition(0);
                }
            }
        });
        // The free tab is marked selected before the check below, so the check always loads the
        // free list first.
        tv_free.setSelected(true);
        tv_vip.setSelected(false);
        tv_vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickGuard.isRapidClick()) {
                    return;
                }
                tv_free.setSelected(false);
                tv_vip.setSelected(true);
                mAdapter.setList(vipList);

                mAdapter.setEmptyView(2131493114);
                if (!vipList.isEmpty()) {
                    linearLayoutManager.scrollToPosition(0);
                }
            }
        });

        // Each tab click replaces this initial list with the list for that tab.
        if(tv_free.isSelected()){
            mAdapter.setList(freeList);
        }else{
            mAdapter.setList(vipList);
        }
        mAdapter.setEmptyView(2131493114);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_compass_new;
    }

    /**
     * Receives the chosen CompassModel. It is called only for styles that passed the VIP gate.
     */
    public interface CompassDialogListener {
        void onItem(CompassModel model);
    }
}
