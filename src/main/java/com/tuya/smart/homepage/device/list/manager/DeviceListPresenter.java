/*
 * Drives the home device list: a room tab strip and view pager from the root view are handed to
 * the superclass, and a device adapter is fed room and item lists. The adapter shares one
 * StyleHelper with this class, so getGridMode and the menu actions read and apply the same layout
 * style. The room tab's more button opens the function menu in FuncPopWindowManager, which calls
 * back onMenuClick. That callback either swaps the adapter's provider or asks the inherited
 * homePresenter to navigate. Each showDeviceList pass updates the adapter first, then tab and
 * empty-view visibility, then hands off to the superclass.
 */
package com.tuya.smart.homepage.device.list.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.homepage.device.list.base.IPullView;
import com.tuya.smart.homepage.device.list.bean.FuncMenuBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.uibizcomponents.homeRoomTab.TYHomeRoomTab;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseRoomListProvider;
import unnamed.DeviceListAdapter3;
import unnamed.IdRes3;
import unnamed.RoomTabDeviceListView;
import unnamed.ServiceManager;
import unnamed.StyleHelper;
import unnamed.TipToastHelper;
import unnamed.TrackingHelper;
import unnamed.ViewVisibilityUtils;

public class DeviceListPresenter extends RoomTabDeviceListView implements FuncPopWindowManager.MenuClickListener {

    public DeviceListAdapter3 deviceAdapter;
    public Activity activity;
    public AbsFamilyService familyService;
    public FuncPopWindowManager funcPopWindowManager;
    public View rootView;
    public View emptyView;
    /**
     * When true, the tab bar is hidden whenever the item list is empty; it is changed only through
     * setKeepTabOnEmpty.
     */
    public boolean keepTabOnEmpty = false;
    /**
     * Holds the current style and selected provider; the same instance is given to deviceAdapter,
     * so both see one style.
     */
    public StyleHelper layoutModeHolder;
    public IPullView pullView;

    public DeviceListPresenter(Activity activity, LifecycleOwner lifecycleOwner, IPullView pullView, View rootView) {
        // rootView must contain the viewpager and pager_sliding_tab ids, since the superclass is
        // built from them before any field here is set.
        super(rootView.findViewById(IdRes3.viewpager), rootView.findViewById(IdRes3.pager_sliding_tab));
        this.activity = activity;
        this.rootView = rootView;
        this.pullView = pullView;
        funcPopWindowManager = new FuncPopWindowManager(activity, this);
        emptyView = this.rootView.findViewById(IdRes3.ll_empty_view);
        TYHomeRoomTab roomTab = getRoomTab();
        if (roomTab != null) {
            // Clicks are tracked first, then routed to onMoreClick with the button as the popup
            // anchor.
            roomTab.setMoreOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    DeviceListPresenter.this.onMoreClick(v);
                }
            });
        }
        familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        // A homePresenter is created and bound to the lifecycle only if the superclass has not
        // already supplied one.
        if (homePresenter == null) {
            homePresenter = new unnamed.DeviceListPresenter(activity, this);
            homePresenter.bindLifecycle(lifecycleOwner);
        }
        // StyleHelper wraps homePresenter, so it must come after the block above; the adapter is
        // then built on that same holder.
        layoutModeHolder = new StyleHelper(homePresenter);
        deviceAdapter = new DeviceListAdapter3(activity, layoutModeHolder);
        setAdapter(deviceAdapter);
    }

    public void onMoreClick(View anchor) {
        TrackingHelper.trackEvent("3cfa25e20fc51de6a614d2dca99441b6");
        // Ignore the menu while the list is being pulled
        if ((pullView != null && pullView.isRefreshing()) || homePresenter == null) {
            return;
        }
        // getGridMode gives 1 for grid style and 0 otherwise, and FuncMenuHelper builds the
        // entries from that value.
        funcPopWindowManager.showPopWindow(anchor, getGridMode());
    }

    @Override
    public void onMenuClick(FuncMenuBean funcMenuBean) {
        // Switches on the bean's own index, not its position in the popup list.
        switch (funcMenuBean.getIndex()) {
            // Entries 0 and 1 are handled alike: the holder's selected provider goes to the
            // adapter, and the event reports "grid" or "list" from the holder's current style.
            // Nothing happens when no provider is selected.
            case 0:
            case 1:
                if (layoutModeHolder != null) {
                    BaseRoomListProvider selectProvider = layoutModeHolder.getSelectedProvider();
                    if (selectProvider != null) {
                        deviceAdapter.setProvider(selectProvider);
                        TrackingHelper.trackEvent("3e001bec6c2c38a5f65d04a164af63d9");
                        Map<String, String> param = new HashMap<>(1);
                        if (StyleHelper.GRID_STYLE.equals(layoutModeHolder.getCurrentStyle())) {
                            param.put("status", "grid");
                        } else {
                            param.put("status", "list");
                        }
                        TrackingHelper.trackEventWithParams("ty_00rfijb4ohdecch1aq97lbvol1h32bsr", param);
                    }
                }
                break;
            // Entries 2 and 3 of the function menu (FuncMenuHelper) are device and room management.
            case 2:
                if (homePresenter != null) {
                    homePresenter.gotoDeviceManagement();
                }
                break;
            case 3:
                if (homePresenter != null) {
                    homePresenter.gotoRoomManagement();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showDeviceList(@NonNull List<RoomUIBean> roomList, @NonNull List<HomeItemUIBean> items) {
        if (deviceAdapter != null) {
            // The count is read before updateRoomList so that a first fill from an empty adapter
            // can be detected.
            int prevCount = deviceAdapter.getCount();
            boolean updated = deviceAdapter.updateRoomList(roomList);
            deviceAdapter.setDeviceList(items);
            // When updateRoomList reports a change, the device count is set and the tabs are
            // rebuilt. For example, a first load of 3 rooms sees prevCount 0 and moves the pager
            // to page 0. Otherwise only the device list is updated.
            if (updated) {
                deviceAdapter.setDeviceCount(items.size());
                if (prevCount == 0) {
                    setCurrentItem(0);
                }
                updateRoomTab();
            } else {
                deviceAdapter.updateDeviceList(items);
            }
        }
        // Runs before updateEmptyView, so an empty room list still hides the tab bar. The tab stays
        // visible unless keepTabOnEmpty is set and there are no items.
        setTabVisible(!(keepTabOnEmpty && items.isEmpty()));
        // An empty room list shows the empty view and hides the tabs. A non-empty one only hides
        // the empty view and leaves the tab state set above.
        updateEmptyView(roomList.size() == 0);
        super.showDeviceList(roomList, items);

    }

    /**
     * Does nothing when the tab strip is absent.
     */
    public final void updateRoomTab() {
        TYHomeRoomTab roomTab = getRoomTab();
        if (roomTab != null) {
            roomTab.refreshTabs();
        }
    }

    @Override
    public synchronized void hideEmptyState() {
        if (deviceAdapter != null) {
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        getViewPager().removeAllViews();
        updateRoomTab();
        super.hideEmptyState();

    }

    /**
     * Does nothing if the layout has no ll_empty_view. Passing false hides the empty view but
     * never shows the tab bar again.
     */
    public final void updateEmptyView(boolean needEmpty) {
        if (emptyView != null) {
            if (needEmpty) {
                setTabVisible(false);
                ViewVisibilityUtils.setVisible(emptyView);
            } else {
                ViewVisibilityUtils.setGone(emptyView);
            }
        }
    }

    /**
     * Returns 1 only for GRID_STYLE; a null or empty style gives 0.
     */
    public int getGridMode() {
        String mode = layoutModeHolder.getCurrentStyle();
        if (!TextUtils.isEmpty(mode)) {
            if (StyleHelper.GRID_STYLE.equals(mode)) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Returns 1 only for LIST_STYLE; calling equals on the constant keeps a null style at 0.
     */
    public int getListMode() {
        String mode = layoutModeHolder.getCurrentStyle();

        if (StyleHelper.LIST_STYLE.equals(mode)) {
            return 1;
        }
        return 0;
    }

    public void showConfirmDialog(String title, String content, String confirmText, String cancelText, boolean horizontal, String videoPath) {
        // A dialog cannot be shown for a destroyed or finishing activity, so the call returns
        // early.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Both callbacks only return true and run no other code.
        FamilyDialogUtils.showConfirmDialog(activity, title, content, confirmText, cancelText, horizontal, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }

        });
    }

    public void showToast(@StringRes int stringRes) {
        // Resolves the string through the activity before showing it with TipToastHelper.
        TipToastHelper.show(activity, activity.getString(stringRes), 1);
    }

    public DeviceListAdapter3 getDeviceAdapter() {
        return deviceAdapter;
    }

    @Override
    public void showUpdateBt(boolean isShow) {
        if (isShow) {
            ViewVisibilityUtils.setGone(rootView);
        } else {
            ViewVisibilityUtils.setVisible(rootView);
        }
        super.showUpdateBt(isShow);

    }

    public void setKeepTabOnEmpty(boolean keepTabOnEmpty) {
        this.keepTabOnEmpty = keepTabOnEmpty;
    }

    /**
     * Does nothing when the tab strip is absent; hiding uses setGone.
     */
    public void setTabVisible(boolean visible) {
        TYHomeRoomTab hr = getRoomTab();
        if (hr != null) {
            if (visible) {
                ViewVisibilityUtils.setVisible(hr);
            } else {
                ViewVisibilityUtils.setGone(hr);
            }
        }
    }
}
