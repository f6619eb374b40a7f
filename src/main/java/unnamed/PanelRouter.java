package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;

/** Opens a device's panel through the panel caller service, with the device's home and the extras. */
public final class PanelRouter {
    private PanelRouter() {
    }

    public static void openPanel(Activity activity, String devId, long homeId, UiInfo uiInfo, Bundle extras) {
        AbsPanelCallerService service = ServiceLocator.findService(AbsPanelCallerService.class.getName());
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (service == null || device == null) {
            return;
        }
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putLong("homeId", homeId);
        service.goPanel(activity, device, args);
    }
}
