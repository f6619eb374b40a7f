/*
 * Supplies the device-specific steps ShortcutCard needs for a home: merging owned and shared
 * devices into one list, keeping the valid ones, giving each device's id and visibility, and
 * wrapping each device in a DeviceListItem tied to the card's update listener.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeDeviceListModel extends ShortcutCard<DeviceBean> {
    public HomeDeviceListModel(OnUpdateListener callback) {
        super(callback);
    }

    @Override
    public List<DeviceBean> filterDevices(List<DeviceBean> deviceBeans) {
        List<DeviceBean> deviceBeanList = new ArrayList<>();
        // Keeps the input order; a null list throws NullPointerException from the loop.
        for (DeviceBean deviceBean : deviceBeans) {
            if (ShortcutCard.isValidDevice(deviceBean)) {
                deviceBeanList.add(deviceBean);
            }
        }
        return deviceBeanList;
    }

    @Override
    public List<DeviceBean> getHomeDevices(HomeBean homeBean) {
        //新版家庭设备加载。已经把分享设备加在一起了
        List<DeviceBean> ownerDeviceList = homeBean.getDeviceList();
        List<DeviceBean> sharedDeviceList = homeBean.getSharedDeviceList();
        // The HashSet drops a device present in both lists, as judged by DeviceBean's equals and
        // hashCode, and the returned list does not keep the input order.
        Set<DeviceBean> deviceBeanSet = new HashSet<>();
        if (ownerDeviceList != null) {
            deviceBeanSet.addAll(ownerDeviceList);
        }
        if (sharedDeviceList != null) {
            deviceBeanSet.addAll(sharedDeviceList);
        }

        return new ArrayList<>(deviceBeanSet);
    }

    @Override
    public String getDeviceId(DeviceBean bean) {
        return bean.getDevId();
    }

    @Override
    public BaseDeviceOperator createItem(DeviceBean bean) {
        // updateListener is the superclass field, so every item reports to the same listener.
        return new DeviceListItem(bean, updateListener);
    }

    @Override
    public boolean isVisible(DeviceBean deviceBean) {
        return !DeviceVisibility.isHidden(deviceBean);
    }
}
