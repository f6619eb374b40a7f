// Stand-in for the scene module's extension service contract: the host app's device and group
// look-ups for scene pages and the scene style (colours and icons) query; released with onDestroy.
package com.tuya.smart.scene.api.service;

import com.tuya.smart.scene.api.IResultCallback;
import com.tuya.smart.scene.model.edit.SceneStyle;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IExtService {
    GroupBean getGroup(long groupId);

    List<DeviceBean> getGroupDevices(long groupId);

    DeviceBean getDevice(String deviceId);

    void querySceneStyle(IResultCallback<SceneStyle> callback);

    void onDestroy();
}
