/*
 * A chain step that asks the BLE plugin's beacon manager to query the status of the given device,
 * then returns 2 straight away whether or not the plugin is present.
 */
package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;

public class BeaconStatusTask extends ChainHandler2<DeviceBean> {
    @Override
    public int evaluate(DeviceBean deviceBean) {
        ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);
        if (service != null) {
            // Both callbacks are empty, so the query's outcome never changes the returned value.
            service.getTuyaBeaconManager().queryDevicesStatus(Collections.singletonList(deviceBean.getDevId()), new IResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        }
        return 2;
    }

    @Override
    public void onReset() {
    }
}
