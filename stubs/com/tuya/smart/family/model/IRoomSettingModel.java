// Stand-in for the vendor family module's room-settings model contract (shrunk names): b6 puts
// devices into a room of a home, u2 renames the room.
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.ArrayList;

public interface IRoomSettingModel extends IModel {
    void b6(TRoomBean room, long homeId, ArrayList<DeviceInRoomBean> devices);

    void u2(TRoomBean room, String name);
}
