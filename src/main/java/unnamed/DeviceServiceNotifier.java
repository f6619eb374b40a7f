/*
 * Forwards device events to the AbsDeviceService registered in ServiceManager: an update with a
 * source, a removal, an addition by numeric id, and an info change within a home. Each call looks
 * the service up again by class name and does nothing when none is registered.
 */
package unnamed;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;

public class DeviceServiceNotifier {

    public static void notifyDeviceUpdated(String devId, String source) {
        // The lookup result is cast to AbsDeviceService, so a service registered under that name
        // with another type would throw ClassCastException here.
        OnDeviceServiceListener listener = (AbsDeviceService) ServiceManager.getInstance().findService(AbsDeviceService.class.getName());
        if (listener != null) {
            listener.N(devId, source);
        }
    }

    public static void notifyDeviceRemoved(String devId) {
        OnDeviceServiceListener listener = (AbsDeviceService) ServiceManager.getInstance().findService(AbsDeviceService.class.getName());
        if (listener != null) {
            listener.onDeviceRemoved(devId);
        }
    }

    public static void notifyDeviceAddedById(long devId) {
        OnDeviceServiceListener listener = (AbsDeviceService) ServiceManager.getInstance().findService(AbsDeviceService.class.getName());
        if (listener != null) {
            listener.m1(devId);
        }
    }

    public static void notifyDeviceInfoChanged(long homeId, String devId) {
        OnDeviceServiceListener listener = (AbsDeviceService) ServiceManager.getInstance().findService(AbsDeviceService.class.getName());
        if (listener != null) {
            listener.e1(homeId, devId);
        }
    }


}
