// Stand-in for the vendor BLE mesh SDK's SearchDeviceBean: one mesh device found by a scan, handed
// between pairing screens (Parcelable) and read from scan JSON (called members only).
package com.tuya.smart.android.blemesh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchDeviceBean implements Parcelable {
    private String macAdress;
    private int vendorId;

    public SearchDeviceBean() {
    }

    protected SearchDeviceBean(Parcel in) {
        macAdress = in.readString();
        vendorId = in.readInt();
    }

    public String getMacAdress() { return macAdress; }
    public void setMacAdress(String macAdress) { this.macAdress = macAdress; }
    public int getVendorId() { return vendorId; }
    public void setVendorId(int vendorId) { this.vendorId = vendorId; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(macAdress);
        dest.writeInt(vendorId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchDeviceBean> CREATOR = new Creator<SearchDeviceBean>() {
        @Override
        public SearchDeviceBean createFromParcel(Parcel in) {
            return new SearchDeviceBean(in);
        }

        @Override
        public SearchDeviceBean[] newArray(int size) {
            return new SearchDeviceBean[size];
        }
    };
}
