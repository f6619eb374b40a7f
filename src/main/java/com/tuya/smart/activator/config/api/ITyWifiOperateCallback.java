package com.tuya.smart.activator.config.api;

/** Callback handed to ITyWifiOperate.operateWifi; kept until the Wi-Fi input page returns. */
public interface ITyWifiOperateCallback {
}
