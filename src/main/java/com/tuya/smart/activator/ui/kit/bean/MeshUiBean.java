package com.tuya.smart.activator.ui.kit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A mesh device added by a pairing page, as the page hands it back to its host. */
public class MeshUiBean implements Parcelable {
    private String deviceId;

    public MeshUiBean(String deviceId) {
        this.deviceId = deviceId;
    }

    protected MeshUiBean(Parcel in) {
        deviceId = in.readString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeshUiBean> CREATOR = new Creator<MeshUiBean>() {
        @Override
        public MeshUiBean createFromParcel(Parcel in) {
            return new MeshUiBean(in);
        }

        @Override
        public MeshUiBean[] newArray(int size) {
            return new MeshUiBean[size];
        }
    };
}
