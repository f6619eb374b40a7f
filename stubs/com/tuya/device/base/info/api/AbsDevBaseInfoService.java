// Stand-in for the API of the device base-info service, found in the service registry under this
// class's name: whether the user administers the current home, the room of a device or group, and
// the listeners told when a device or group moves to another room. The implementation is the app's
// own com.tuya.device.base.info.DevBaseInfoService.
package com.tuya.device.base.info.api;

import com.tuya.device.base.info.api.bean.PositionChangedModel;
import com.tuya.device.base.info.api.bean.RoomBean;
import com.tuya.device.base.info.api.callback.IPositionChangedListener;
import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsDevBaseInfoService extends MallServiceApi {
    public abstract boolean isCurrentHomeAdmin();

    public abstract RoomBean getRoomBean(boolean isMesh, long groupId, String devId);

    public abstract void notifyPositionChanged(PositionChangedModel info);

    public abstract void addPositionChangedListener(IPositionChangedListener listener);

    public abstract void removePositionChangedListener(IPositionChangedListener listener);
}
