// Stand-in for the vendor SDK's group cache, read from the cloud stand-in's groups.
package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ITuyaGroupCache {
    GroupBean getGroupBean(long groupId);

    List<DeviceBean> getDeviceBeanList(long groupId);

    void addGroup(GroupBean group);
}
