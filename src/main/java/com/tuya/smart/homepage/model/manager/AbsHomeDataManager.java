package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.BluetoothUtil;
import unnamed.ServiceLocator;

/**
 * Maps one kind of home data (devices or groups) to the cards of the home list. The subclasses
 * name their hooks in two ways (getItemKey / getDeviceKey, isOnline / isDeviceOnline, ...): each
 * pair is one hook, the first name calls the second by default, so either may be overridden.
 */
public abstract class AbsHomeDataManager<T> {

    public final Object lock = new Object();
    public final AbsFamilyService homeService = ServiceLocator.getService(AbsFamilyService.class.getName());
    public final AbsDeviceService deviceService = ServiceLocator.getService(AbsDeviceService.class.getName());
    public BridgeListenerAdapter<T> listener;

    /** Told when a mapping run starts, and which home items the page shows. */
    public interface OnDataMapperListener<T> extends HomeItemsProvider {
        void onPrepare();
    }

    /**
     * Work joined to a mapping run: onPrepare() before it, onItemMapped() for each mapped item,
     * onRefresh() after it; hasLocationPermission() and isBleEnvironmentReady() tell whether
     * location permission is held and the BLE environment is ready.
     */
    public interface IOperationBridge<T> {
        boolean hasLocationPermission();

        void onItemMapped(@NonNull AbsHomeDataManager<T> manager, @NonNull T data);

        void onPrepare();

        void onRefresh();

        boolean isBleEnvironmentReady();
    }

    public void setListener(BridgeListenerAdapter<T> listener) {
        this.listener = listener;
    }

    /**
     * Brings the shared card list up to date with the items of the home: new cards are added,
     * existing ones (same id) are refreshed in place. Returns whether the home had any item.
     */
    public boolean parseHomeData(HomeBean homeBean) {
        List<HomeItemUIBean> uiItems = HomeDataRepository.getInstance().uiItems;
        BridgeListenerAdapter<T> l = listener;
        if (l != null) {
            l.onPrepare();
            l.dispatchPrepare();
        }
        List<T> items = getItemList(homeBean);
        for (T data : items) {
            if (!hasNameOrIcon(data)) {
                continue;
            }
            String key = getItemKey(data);
            HomeItemUIBean bean = findUiItem(uiItems, key);
            boolean added = bean == null;
            if (added) {
                bean = new HomeItemUIBean();
                bean.setId(key);
            }
            mapItem(homeBean, data, bean);
            if (added) {
                uiItems.add(bean);
            }
            if (l != null) {
                l.dispatchItemMapped(this, data);
            }
        }
        if (l != null) {
            l.dispatchRefresh();
        }
        return !items.isEmpty();
    }

    public final void mapItem(HomeBean homeBean, T data, HomeItemUIBean bean) {
        if (homeBean != null) {
            bean.setHomeId(homeBean.getHomeId());
        }
        bean.setTitle(getName(data));
        bean.setIconUrl(getIconUrl(data));
        bean.setCategory(getCategory(data));
        bean.setOnline(isOnline(data));
        bean.setShared(isShared(data));
        bean.setBleOnlineStatus(getBleOnlineStatus(data));
        bean.setUpdating(isUpgrading(data));
        bean.setSwitchStatus(getSwitchStatus(data));
        bean.setRoomSortId(getDisplayOrder(data));
        bean.setClientSortId(getHomeDisplayOrder(data));
        updateRoomBelong(bean, data);
        IClientParseBean parseBean = createClientParseBean(data);
        if (parseBean != null) {
            applyClientParseBean(data, parseBean, bean);
        }
        updateStatusTip(data, bean);
    }

    public static HomeItemUIBean findUiItem(List<HomeItemUIBean> uiItems, String id) {
        for (HomeItemUIBean item : uiItems) {
            if (TextUtils.equals(item.getId(), id)) {
                return item;
            }
        }
        return null;
    }

    /** The card ids this manager claims for the home. */
    public List<String> getItemIds(HomeBean homeBean) {
        return getItemKeys(homeBean);
    }

    /** The data behind a card id, or null if the id is not this manager's. */
    public Object getData(String key) {
        return findItemByKey(key);
    }

    /**
     * Shows a BLE device's connection on its card. The callback runs when the device has no card
     * (any more), so that its cached state can go.
     */
    public void updateBleConnectState(SafeHandler handler, T data, boolean connected, Runnable onMissing) {
        HomeItemUIBean bean = findUiItem(HomeDataRepository.getInstance().uiItems, getItemKey(data));
        if (bean != null) {
            bean.setOnline(connected);
            updateStatusTip(data, bean);
            HomeDataRepository.getInstance().uiDispatcher.dispatch(HomeDataRepository.getInstance().getUiItems());
        } else if (onMissing != null) {
            handler.post(onMissing);
        }
    }

    public boolean isDeviceItem(String id) {
        return BluetoothUtil.isDeviceKey(id);
    }

    public boolean isGroupItem(String id) {
        return BluetoothUtil.isGroupKey(id);
    }

    public String getDevId(String id) {
        return BluetoothUtil.toDevId(id);
    }

    public long getGroupId(String id) {
        return BluetoothUtil.parseGroupId(id);
    }

    // ---- hooks, each under its two names ----

    public String getItemKey(T data) {
        return getDeviceKey(data);
    }

    public String getDeviceKey(T data) {
        return String.valueOf(data);
    }

    public int getHomeDisplayOrder(T data) {
        return getHomeOrder(data);
    }

    public int getHomeOrder(T data) {
        return 0;
    }

    public int getDisplayOrder(T data) {
        return 0;
    }

    public String getName(T data) {
        return getDeviceName(data);
    }

    public String getDeviceName(T data) {
        return "";
    }

    /** The card's switch: 0 none shown, 1 on, 2 off. */
    public int getSwitchStatus(T data) {
        return 0;
    }

    public String getIconUrl(T data) {
        return null;
    }

    public boolean isShared(T data) {
        return isSharedDevice(data);
    }

    public boolean isSharedDevice(T data) {
        return false;
    }

    public boolean isOnline(T data) {
        return isDeviceOnline(data);
    }

    public boolean isDeviceOnline(T data) {
        return true;
    }

    public boolean isBleDevice(T data) {
        return isBleMeshDevice(data);
    }

    /** Whether the card shows a BLE state, so that BLE permissions are needed to keep it current. */
    public boolean showsBleState(T data) {
        return getBleOnlineStatus(data) != BleOnlineStatus.INVISIBLE;
    }

    public boolean isBleMeshDevice(T data) {
        return false;
    }

    public boolean hasNameOrIcon(T data) {
        return isDataLegal(data);
    }

    public boolean isDataLegal(T data) {
        return data != null;
    }

    public void updateRoomBelong(HomeItemUIBean viewData, T data) {
        fillRoomBelong(viewData, data);
    }

    public void fillRoomBelong(HomeItemUIBean viewData, T data) {
    }

    public IClientParseBean createClientParseBean(T data) {
        return getClientParseBean(data);
    }

    public IClientParseBean getClientParseBean(T data) {
        return null;
    }

    public IClientParseBean getParseBeanByDevId(T data) {
        return getClientParseBean(data);
    }

    public void applyClientParseBean(T data, IClientParseBean parseBean, HomeItemUIBean viewData) {
        updateHomeBean(data, parseBean, viewData);
    }

    public void updateHomeBean(T data, IClientParseBean parseBean, HomeItemUIBean viewData) {
        updateByParseBean(parseBean, viewData);
        updateDpsByParseBean(parseBean, viewData);
    }

    /** The card's texts taken from the parsed data; the parse stand-in gives none yet. */
    public void updateByParseBean(IClientParseBean parseBean, HomeItemUIBean viewData) {
    }

    public void updateDpsByParseBean(IClientParseBean parseBean, HomeItemUIBean viewData) {
    }

    public void applyParseInfo(IClientParseBean parseBean, HomeItemUIBean viewData) {
        updateByParseBean(parseBean, viewData);
    }

    public void applyParseExtras(IClientParseBean parseBean, HomeItemUIBean viewData) {
        updateDpsByParseBean(parseBean, viewData);
    }

    public void updateStatusTip(T data, HomeItemUIBean viewData) {
        fillStatusTip(data, viewData);
    }

    /** An offline card says so; an online one shows no tip. */
    public void fillStatusTip(T data, HomeItemUIBean viewData) {
        viewData.setStatusTip(viewData.isOnline() ? "" : AppContextHolder.getAppContext().getString(R.string.ty_offline));
    }

    /** Groups show a tip only while offline. */
    public boolean shouldHideStatusTip(T data) {
        return isOnline(data);
    }

    public List<String> getItemKeys(HomeBean homeBean) {
        return getDeviceIdsByHome(homeBean);
    }

    public List<String> getDeviceIdsByHome(HomeBean homeBean) {
        return Collections.emptyList();
    }

    public long getItemTime(T data) {
        return getDeviceTime(data);
    }

    public long getDeviceTime(T data) {
        return 0;
    }

    public T findItemByKey(String key) {
        return findDeviceById(key);
    }

    public T findDeviceById(String key) {
        return null;
    }

    public T findItemById(Object id) {
        return findDeviceByKey(id);
    }

    public T findDeviceByKey(Object id) {
        return null;
    }

    public List<T> getItemList(HomeBean homeBean) {
        return getVisibleDevices(homeBean);
    }

    public List<T> getVisibleDevices(HomeBean homeBean) {
        return Collections.emptyList();
    }

    public abstract BleOnlineStatus getBleOnlineStatus(T data);

    /** The product category of the card's data (e.g. "sp" for a camera), null when it has none. */
    public String getCategory(T data) {
        return null;
    }

    public Map<String, Object> getDps(T data) {
        return Collections.emptyMap();
    }

    public Map<String, Long> getDpsTime(T data) {
        return Collections.emptyMap();
    }

    public String getDevId(T data) {
        return null;
    }

    public String getNodeId(T data) {
        return null;
    }

    public boolean isVirtualDevice(T data) {
        return false;
    }

    public boolean isSubDevice(T data) {
        return false;
    }

    public long getActiveTime(T data) {
        return 0;
    }

    public long getErrorCode(T data) {
        return 0;
    }

    public String getDeviceUniqueKey(T data) {
        return getItemKey(data);
    }

    public String getProductCategory(T data) {
        return null;
    }

    public boolean isUnavailable(T data) {
        return data == null;
    }

    public boolean isUpgrading(T data) {
        return false;
    }
}
