// Stand-in for the vendor BLE mesh SDK's TuyaSigMeshActivatorBuilder: the found devices to add to a
// home's SIG mesh, the mesh, a timeout in seconds and the listener of each device's outcome.
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaSigMeshActivatorBuilder {
    public List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    public SigMeshBean sigMeshBean;
    public long timeOut;
    public ITuyaBlueMeshActivatorListener listener;

    public TuyaSigMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> beans) {
        searchDeviceBeans = beans;
        return this;
    }

    public TuyaSigMeshActivatorBuilder setSigMeshBean(SigMeshBean bean) {
        sigMeshBean = bean;
        return this;
    }

    public TuyaSigMeshActivatorBuilder setTimeOut(long seconds) {
        timeOut = seconds;
        return this;
    }

    public TuyaSigMeshActivatorBuilder setTuyaBlueMeshActivatorListener(ITuyaBlueMeshActivatorListener l) {
        listener = l;
        return this;
    }
}
