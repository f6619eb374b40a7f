// Stand-in for the vendor SDK's Wi-Fi device group.
package com.tuya.smart.sdk.api;

public interface ITuyaWifiGroup extends ITuyaGroup {
}
