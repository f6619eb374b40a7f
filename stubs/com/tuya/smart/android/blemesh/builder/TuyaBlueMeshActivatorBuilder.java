// Stand-in for the vendor BLE mesh SDK's TuyaBlueMeshActivatorBuilder: the found devices to add to a
// home's BLE mesh, the mesh, a timeout in seconds and the listener of each device's outcome.
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaBlueMeshActivatorBuilder {
    public List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    public BlueMeshBean blueMeshBean;
    public long timeOut;
    public ITuyaBlueMeshActivatorListener listener;

    public TuyaBlueMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> beans) {
        searchDeviceBeans = beans;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setVersion(String version) {
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean bean) {
        blueMeshBean = bean;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setTimeOut(long seconds) {
        timeOut = seconds;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setTuyaBlueMeshActivatorListener(ITuyaBlueMeshActivatorListener l) {
        listener = l;
        return this;
    }
}
