// Stand-in for the vendor family module's room management model contract (shrunk names): I0 loads
// the current home and its rooms, c3 the home's devices, G8 updates a room, U4 orders the rooms.
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageModel {
    void I0();

    void c3(long homeId);

    void G8(long roomId, TRoomBean room);

    void U4(long homeId, List<TRoomBean> rooms);
}
