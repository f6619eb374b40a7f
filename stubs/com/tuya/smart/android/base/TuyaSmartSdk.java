// Stand-in for the vendor SDK's older facade: the same application and event bus as TuyaBaseSdk.
package com.tuya.smart.android.base;

import com.tuya.smart.sdk.TuyaBaseSdk;

public class TuyaSmartSdk extends TuyaBaseSdk {
}
