package com.tuya.smart.activator.ui.kit.contract;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** A gateway picker: shows the home's gateways that a new sub-device can join. */
public interface IDeviceGatewayView {
    /** Shows these gateways. */
    void c8(List<DeviceBean> gateways);
}
