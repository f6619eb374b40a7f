package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;
import com.tuya.smart.panel.ota.listener.OnlineCheckCallback;

import java.util.Collections;

/**
 * BLE firmware upgrade of one device through the BLE SDK's manager: sends a downloaded firmware
 * file to the device, waits for the device to come online, and reconnects it after an upgrade.
 */
public class BleOtaUseCaseImpl implements IBleOtaUseCase {
    private final String devId;

    public BleOtaUseCaseImpl(String devId) {
        this.devId = devId;
    }

    private static ITuyaBleManager bleManager() {
        ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
        return plugin == null ? null : plugin.getTuyaBleManager();
    }

    @Override
    public void c(String uuid, int type, String version, String filePath, OnBleUpgradeListener listener) {
        ITuyaBleManager manager = bleManager();
        if (manager != null) {
            manager.startBleOta(uuid, type, version, filePath, listener);
        }
    }

    @Override
    public void b(OnlineCheckCallback callback) {
        new OnlineChecker().startCheck(30000L, devId, callback);
    }

    @Override
    public void reconnect() {
        ITuyaBleManager manager = bleManager();
        if (manager != null) {
            manager.connectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(devId)));
        }
    }
}
