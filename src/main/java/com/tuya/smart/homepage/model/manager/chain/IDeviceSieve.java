package com.tuya.smart.homepage.model.manager.chain;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** Picks the devices of a home that its list shows. */
public interface IDeviceSieve {
    List<DeviceBean> sieve(List<DeviceBean> devices);
}
