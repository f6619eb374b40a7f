// Stand-in for the vendor SDK's device-share manager; no member of it is called by the app.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeDeviceShare {
}
