/*
 * Shows the offline devices of one scene in a dialog; the scene arrives as JSON under
 * "extra_exception_scene". onCreate parses the scene. onCreateView builds a
 * SceneOfflineDeviceListPresenter from it, sizes the list from the presenter's device count and
 * fills the list with an adapter over the presenter's device list. The presenter calls back
 * through close and showToast and is destroyed in onDestroy. show replaces any fragment already
 * added under the same tag.
 */
package com.tuya.smart.list.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import unnamed.IdRes9;
import unnamed.LayoutRes10;
import unnamed.ScreenUtil2;
import unnamed.DensityUtil2;
import unnamed.StyleRes;
import unnamed.ToastBuilderImpl;
import unnamed.ViewUtils;
import unnamed.OfflineDeviceListAdapter;
import unnamed.SceneOfflineDeviceListPresenter;

public class SceneOfflineDeviceListDialogFragment extends DialogFragment implements ISceneOfflineDeviceListDialogView {
    public View rootView;
    public RecyclerView deviceRecyclerView;
    public SmartSceneBean sceneBean;

    public boolean isTablet;

    public SceneOfflineDeviceListPresenter presenter;

    @Override
    public void close() {
        // Uses the state-loss variant so that closing still works after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void showToast(String content) {
        ToastBuilderImpl.createBuilder(getContext()).setContent(content).build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, StyleRes.DialogActivity);
        isTablet = ScreenUtil2.isTablet();
        // Arguments must be set and must hold a JSON scene string under this key, which is parsed
        // once per fragment instance.
        sceneBean = JSON.parseObject(getArguments().getString("extra_exception_scene"), SmartSceneBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept in a field, so the views, the presenter and the click listeners are
        // built only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes10.scene_dialog_fragment_offline_device_list, container, false);
            deviceRecyclerView = (RecyclerView) rootView.findViewById(IdRes9.rv_offline_device);

            presenter = new SceneOfflineDeviceListPresenter(this, getContext(), sceneBean);
            // This call must come after the findViewById above, because updateListHeight resizes
            // deviceRecyclerView. It must also come after the presenter is created, because the
            // presenter supplies the count.
            updateListHeight(presenter.getOfflineDeviceCount());

            final OfflineDeviceListAdapter adapter = new OfflineDeviceListAdapter(presenter.getOfflineDeviceList(), getContext());
            deviceRecyclerView.setAdapter(adapter);
            deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            rootView.findViewById(IdRes9.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    dismissAllowingStateLoss();
                }
            });

            ViewUtils.setOnClickListener(rootView.findViewById(IdRes9.tv_help), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.onHelpClick();
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removing an existing fragment under the same tag keeps a second copy from stacking. An
        // IllegalStateException from super.show, such as one thrown after state saving, is only
        // printed.
        Fragment prev = manager.findFragmentByTag(tag);
        if (null != prev) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(prev);
            ft.commit();
        }
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param deviceNum 设备数量
     */
    public void updateListHeight(int deviceNum) {

        // 动态计算弹窗高度, 每个设备 item 高度为 56dp
        int itemHeight = Float.valueOf((deviceNum >= 3 ? 3.5f : (deviceNum + 1.0f)) * 56f).intValue();
        // Heights are in dp. One device gives (1 + 1) * 56 = 112 for the list and 112 + 112 = 224
        // for the dialog. Three or more devices cap at 3.5 * 56 = 196 and 308, and zero devices
        // give 56 and 168.
        int dialogHeight = DensityUtil2.dpToPx(getContext(), itemHeight + 112);
        int listHeight = DensityUtil2.dpToPx(getContext(), itemHeight);

        // 设置列表实际高度
        ViewGroup.LayoutParams params = deviceRecyclerView.getLayoutParams();
        // getLayoutParams returns this same object again below, so this dialogHeight is
        // overwritten by listHeight. Only the tablet width set here carries through.
        params.height = dialogHeight;
        if (ScreenUtil2.isTablet()) {
            // On tablets the list takes the first value returned by getScreenSize as its width.
            params.width = ScreenUtil2.getScreenSize(getContext())[0];
        }
        deviceRecyclerView.setLayoutParams(params);

        // This cast requires the list's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deviceRecyclerView.getLayoutParams();
        layoutParams.height = listHeight;
        deviceRecyclerView.setLayoutParams(layoutParams);
    }
}
