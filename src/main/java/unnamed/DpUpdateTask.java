package unnamed;

import com.tuya.smart.commonbiz.api.AbsDeviceService;

/**
 * Run after a device in an open quick-control dialog reported a dp: the home's lists that listen
 * to the device service refresh their cards' data.
 */
public class DpUpdateTask implements Runnable {

    public DpUpdateTask(String dpId, Object homeBean) {
    }

    @Override
    public void run() {
        AbsDeviceService deviceService = ServiceLocator.getService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onDataRefresh();
        }
    }
}
