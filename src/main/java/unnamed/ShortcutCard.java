package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The widget's items of one kind T, each an operator (BaseDeviceOperator) that switches it: the
 * home's visible ones that have switch data points, kept across reloads by id.
 */
public abstract class ShortcutCard<T> extends BaseDeviceListModel {

    public OnUpdateListener updateListener;

    private final Map<String, BaseDeviceOperator<T>> items = new LinkedHashMap<>();

    public ShortcutCard(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /** A device the widget can list: one with an id. */
    public static boolean isValidDevice(DeviceBean deviceBean) {
        return deviceBean != null && !TextUtils.isEmpty(deviceBean.getDevId());
    }

    public abstract List<T> filterDevices(List<T> deviceBeans);

    public abstract List<T> getHomeDevices(HomeBean homeBean);

    public abstract String getDeviceId(T bean);

    public abstract BaseDeviceOperator createItem(T bean);

    public abstract boolean isVisible(T bean);

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void parseHome(HomeBean homeBean) {
        Map<String, BaseDeviceOperator<T>> kept = new LinkedHashMap<>();
        for (T bean : filterDevices(getHomeDevices(homeBean))) {
            if (!isVisible(bean)) {
                continue;
            }
            String id = getDeviceId(bean);
            BaseDeviceOperator<T> item = items.get(id);
            if (item == null) {
                item = createItem(bean);
            } else {
                item.refresh(bean);
            }
            if (item.isSupported()) {
                kept.put(id, item);
            }
        }
        items.clear();
        items.putAll(kept);
    }

    @Override
    public synchronized List<WidgetItemBean> getItems() {
        List<WidgetItemBean> list = new ArrayList<>();
        for (BaseDeviceOperator<T> item : items.values()) {
            DeviceOperateBean operateBean = item.getOperateBean();
            list.add(new WidgetItemBean(item.getDevId(), operateBean.getSwitchDpOperateBean().getName(),
                    item.isDeviceOn(), item.isEnabled()));
        }
        return list;
    }

    /** A tap switches the item off when it is on, else on. */
    @Override
    public boolean handleCommand(ShortcutCommandBean bean) {
        BaseDeviceOperator<T> item;
        synchronized (this) {
            item = items.get(bean.getId());
        }
        if (item == null) {
            return false;
        }
        item.setDeviceSwitch(!item.isDeviceOn());
        return true;
    }

    @Override
    public synchronized boolean handleStatusChanged(String devId, boolean isSearchGateway) {
        return items.containsKey(devId);
    }

    @Override
    public synchronized boolean handleDataChanged(String devId, boolean isSearchGateway) {
        return items.containsKey(devId);
    }
}
