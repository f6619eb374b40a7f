// Stand-in for the vendor SDK's extra data of a home: the business properties of its devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;

public interface ITuyaHomePatch {
    List<DeviceBizPropBean> getDeviceBizPropList();
}
