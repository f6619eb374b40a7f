// Stand-in for the BLE SDK's table of config step and error codes used by the device controllers.
package com.tuya.sdk.ble.core;

public class GattCode {

    public static String getCodeMsg(int code) {
        switch (code) {
            case 1: return "disconnected by the app";
            case 2: return "device info query failed";
            case 101: return "device not paired (pairing guide needed)";
            case 102: return "register the device";
            case 103: return "register failed";
            case 104: return "activate the device";
            case 105: return "activation failed";
            case 106: return "activated";
            case 108: return "request all data points";
            case 109: return "config success";
            case 111: return "config timeout";
            case 113: return "disconnected";
            case 114: return "activation refused by the cloud";
            case 122: return "local key received";
            case 200: return "connect failed";
            case 202: return "connected";
            case 203: return "notify subscription failed";
            case 204: return "TX notify on";
            case 205: return "access level notify on";
            case 209: return "link lost";
            case 210: return "notice notify on";
            case 300: return "data points";
            default: return "code " + code;
        }
    }

    public static String getCodeErrorCode(int code) {
        return String.valueOf(code);
    }
}
