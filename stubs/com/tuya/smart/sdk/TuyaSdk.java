// Stand-in for the vendor SDK's main facade; the same as TuyaBaseSdk (application, event bus,
// location, region), with the name's old spelling kept for its callers.
package com.tuya.smart.sdk;

public class TuyaSdk extends TuyaBaseSdk {
    public static boolean isForeginAccount() {
        return isForeignAccount();
    }
}
