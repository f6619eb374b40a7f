// Stand-in for the vendor BLE SDK's ITuyaBleManager (no member is called yet by the code in the build).
package com.tuya.smart.android.ble;

public interface ITuyaBleManager {
}
