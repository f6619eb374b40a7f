// Stand-in for the vendor SDK's BLE plugin (PluginManager.service(ITuyaBlePlugin.class)).
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBeaconManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;

public interface ITuyaBlePlugin {
    ITuyaBleManager getTuyaBleManager();

    ITuyaBleOperator getTuyaBleOperator();

    ITuyaBeaconManager getTuyaBeaconManager();
}
