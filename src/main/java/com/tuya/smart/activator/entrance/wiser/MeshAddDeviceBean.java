/*
 * Parcelable record of one mesh device to add: its ID, name, type, node ID, icon URL and MAC. It
 * has plain getters and setters and a CREATOR that rebuilds it from a parcel.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.os.Parcel;
import android.os.Parcelable;

public class MeshAddDeviceBean implements Parcelable {
    public String deviceId;
    public String name;
    public int type;
    public String nodeId;
    public String iconUrl;
    public String mac;

    public MeshAddDeviceBean() {}

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }
    public String getMac(){
        return mac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean writes no file descriptors into the parcel.
        return 0;
    }

    public String getNodeId() {
        return nodeId;
    }


    public int getType() {
        return type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes deviceId, name, type, iconUrl, nodeId, mac, which is not the order the fields are
        // declared in. The Parcel constructor must read in exactly this order, or values land in
        // the wrong fields.
        dest.writeString(deviceId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(iconUrl);
        dest.writeString(nodeId);
        dest.writeString(mac);
    }

    public MeshAddDeviceBean(Parcel in) {
        deviceId = in.readString();
        name = in.readString();
        type = in.readInt();
        iconUrl = in.readString();
        nodeId = in.readString();
        mac = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild the bean and arrays of it from a parcel.
     */
    public static final Parcelable.Creator<MeshAddDeviceBean> CREATOR = new Parcelable.Creator<MeshAddDeviceBean>() {
        public MeshAddDeviceBean createFromParcel(Parcel source) {
            return new MeshAddDeviceBean(source);
        }

        public MeshAddDeviceBean[] newArray(int size) {
            return new MeshAddDeviceBean[size];
        }
    };
}
