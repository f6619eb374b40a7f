// Stand-in for the home device list library's holder of the room whose page is shown.
package com.tuya.smart.homepage.device.list.api;

public interface IRoomIdHolder {
    void setRoomId(Long roomId);

    Long getRoomId();
}
