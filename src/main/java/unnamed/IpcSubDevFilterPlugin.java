/*
 * Filters a device list, hiding IPC sub-devices that the display manager marks as not shown for
 * the given id. It always returns a new list. Null or empty input gives an empty list, and a
 * missing device service or display manager gives a full copy. Otherwise it keeps every
 * non-sub-device plus only the sub-devices that isSubDevShown approves, in input order.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.tuya.smart.homepage.model.manager.IPCSubDevPlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * IPC设备过滤插件
 */
public class IpcSubDevFilterPlugin implements IPCSubDevPlugin {

    /**
     * Looked up once when the plugin is built; a null here makes every call pass the list through
     * unfiltered.
     */
    public final AbsDeviceService deviceService = (AbsDeviceService) AppContextHolder.getService(AbsDeviceService.class.getName());

    @Override
    public List<DeviceBean> filterDevices(Long aLong, List<DeviceBean> list) {
        List<DeviceBean> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }

        if (deviceService == null) {
            L.w("IPCSubDevPluginImpl",
                    "unbelievable, AbsDeviceService impl not found or IIPCSubDevDisplayManager impl not found!!!");
            result.addAll(list);
            return result;
        }
        IIPCSubDevDisplayManager displayManager = deviceService.getIpcSubDevDisplayManager();
        if (displayManager == null) {
            L.w("IPCSubDevPluginImpl",
                    "unbelievable, AbsDeviceService impl not found or IIPCSubDevDisplayManager impl not found!!!");
            result.addAll(list);
            return result;
        }

        for (DeviceBean deviceBean : list) {
            if (!displayManager.isIpcSubDevice(deviceBean)) {
                result.add(deviceBean);
                continue;
            }
            //sub-dev list
            L.i("IPCSubDevPluginImpl", String.format("devName:%s is ipc sub dev.", deviceBean.getName()));

            // aLong is passed straight through, together with the device id, to decide whether
            // this sub-device is kept.
            boolean shown = displayManager.isSubDevShown(aLong, deviceBean.getDevId());
            String tips = "ipc sub devName: " + deviceBean.getName() + ", shown: " + shown;
            if (shown) {
                result.add(deviceBean);
            }

        }
        return result;
    }
}
