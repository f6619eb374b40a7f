// Stand-in for the group use-case library's listener of a mesh group update: a device added (a) or
// removed (b) with the count done so far, then the devices that failed (c).
package com.tuya.smart.group.usecase.callback;

import com.tuya.group_usecase_api.bean.MeshGroupFailBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public interface IMeshOperateGroupListener {
    void a(DeviceBean device, int done);

    void b(DeviceBean device, int done);

    void c(ArrayList<MeshGroupFailBean> failList);
}
