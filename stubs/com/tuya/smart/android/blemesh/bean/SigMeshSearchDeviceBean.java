// Stand-in for the vendor BLE mesh SDK's SigMeshSearchDeviceBean: a SIG mesh device found by a scan,
// with the radio data of the scan and of provisioning that the app clears before it serializes the
// bean (called members only).
package com.tuya.smart.android.blemesh.bean;

import android.os.Parcel;

public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    private transient Object scanRecordBean;
    private transient Object element;
    private transient Object capabilities;
    private transient Object provisionedMeshNode;
    private transient Object unprovisionedMeshNode;
    private transient Object meshBeacon;

    public SigMeshSearchDeviceBean() {
    }

    protected SigMeshSearchDeviceBean(Parcel in) {
        super(in);
    }

    public void setScanRecordBean(Object scanRecordBean) { this.scanRecordBean = scanRecordBean; }
    public void setElement(Object element) { this.element = element; }
    public void setCapabilities(Object capabilities) { this.capabilities = capabilities; }
    public void setProvisionedMeshNode(Object node) { this.provisionedMeshNode = node; }
    public void setUnprovisionedMeshNode(Object node) { this.unprovisionedMeshNode = node; }
    public void setMeshBeacon(Object meshBeacon) { this.meshBeacon = meshBeacon; }

    public static final Creator<SigMeshSearchDeviceBean> CREATOR = new Creator<SigMeshSearchDeviceBean>() {
        @Override
        public SigMeshSearchDeviceBean createFromParcel(Parcel in) {
            return new SigMeshSearchDeviceBean(in);
        }

        @Override
        public SigMeshSearchDeviceBean[] newArray(int size) {
            return new SigMeshSearchDeviceBean[size];
        }
    };
}
