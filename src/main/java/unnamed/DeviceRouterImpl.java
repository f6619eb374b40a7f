package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.homepage.device.list.api.IDeviceRouter;

/** Opens the screens of the home device list through the app's routes. */
public class DeviceRouterImpl implements IDeviceRouter {
    @Override
    public void openRoomManage(Activity activity) {
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(activity, "room_manage"));
    }

    @Override
    public void openDeviceEdit(Activity activity, long homeId, String devId, Long roomId, int style) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        bundle.putString("devId", devId);
        if (roomId != null) {
            bundle.putLong("roomId", roomId);
        }
        bundle.putInt("style", style);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "device_management", bundle));
    }

    @Override
    public void openFamilyManage(Activity activity, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "familyAction", bundle));
    }

    @Override
    public void openAddDevice(Activity activity, long homeId) {
        DeviceListenerRegistry.openAddDevice(activity, homeId);
    }
}
