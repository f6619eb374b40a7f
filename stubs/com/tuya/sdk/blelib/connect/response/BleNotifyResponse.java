// Stand-in for the BLE library bundled with the vendor SDK (com.tuya.sdk.blelib); see standin.ble.
package com.tuya.sdk.blelib.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(String mac, UUID service, UUID character, byte[] value);

    /** 0 once the subscription stands, else a negative code. */
    void onResponse(int code);
}
