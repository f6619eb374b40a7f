// Stand-in for the vendor's privacy-setting module: how one authorization choice shows.
package com.tuya.smart.privacy.setting.bean;

public enum AuthState {
    CHECKED,
    UNCHECKED,
    DISABLED,
    HIDDEN
}
