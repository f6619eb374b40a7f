// Stand-in for the vendor BLE mesh SDK's SearchDeviceBean: one mesh device found by a scan, handed
// between pairing screens (Parcelable) and read from scan JSON: its MAC, vendor id and the product id
// bytes that it advertises (called members only).
package com.tuya.smart.android.blemesh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchDeviceBean implements Parcelable {
    private String macAdress;
    private int vendorId;
    private byte[] productId;

    public SearchDeviceBean() {
    }

    protected SearchDeviceBean(Parcel in) {
        macAdress = in.readString();
        vendorId = in.readInt();
        productId = in.createByteArray();
    }

    public String getMacAdress() { return macAdress; }
    public void setMacAdress(String macAdress) { this.macAdress = macAdress; }
    public int getVendorId() { return vendorId; }
    public void setVendorId(int vendorId) { this.vendorId = vendorId; }
    public byte[] getProductId() { return productId; }
    public void setProductId(byte[] productId) { this.productId = productId; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(macAdress);
        dest.writeInt(vendorId);
        dest.writeByteArray(productId);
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
