// Stand-in for the security UI kit's bypassed-device row (outside code): icon and name, handed to the
// bypass list screen in its intent.
package com.tuya.security.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IgnoreDeviceBean implements Parcelable {
    private final String iconUrl;
    private final String deviceName;

    public IgnoreDeviceBean(String iconUrl, String deviceName) {
        this.iconUrl = iconUrl;
        this.deviceName = deviceName;
    }

    public String getIconUrl() { return iconUrl; }
    public String getDeviceName() { return deviceName; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(deviceName);
    }

    public static final Creator<IgnoreDeviceBean> CREATOR = new Creator<IgnoreDeviceBean>() {
        @Override
        public IgnoreDeviceBean createFromParcel(Parcel in) {
            return new IgnoreDeviceBean(in.readString(), in.readString());
        }

        @Override
        public IgnoreDeviceBean[] newArray(int size) {
            return new IgnoreDeviceBean[size];
        }
    };
}
