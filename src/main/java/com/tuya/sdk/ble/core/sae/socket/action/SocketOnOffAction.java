/*
 * Switches one side of the socket on or off. It first reads the current mode with
 * SocketModeGetAction and then writes a frame that depends on that mode. The desired state comes
 * from dpMap key "1", or from key "2" when "1" is absent. A null or one-byte reply, or an empty
 * map, yields a null command and ends the action with null data.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketOnOffAction extends SocketAction {

    public SocketOnOffAction(String address,
                             boolean isLeft,
                             LinkedHashMap<String, Object> dpMap,
                             Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> inputDpMap, CommandCallback callback) {
        // The mode read uses the same map and side; the outer write and its timeout start only
        // after that read completes.
        new SocketModeGetAction(address, leftOrRight, inputDpMap, new SocketAction.Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> dpMap) {
                dpMapAppend(dpMap);
                byte[] command = null;
                if (data != null && data.length > 1) {
                    // Mode 2 or 6 gives the 4-byte frame 0x10 0x16 side state. Mode 4 gives a
                    // 9-byte 0x3C frame. Any other mode gives a 9-byte 0x3C frame whose byte 3 is
                    // currentOn ^ 1 (on gives 0x00, off gives 0x01) and whose last byte is 0.
                    byte mode = data[1];
                    if (dpMap != null && dpMap.size() > 0) {
                        int currentOn;
                        // Key "1" takes precedence over "2"; the value must be a Boolean, which
                        // becomes 1 for on and 0 for off.
                        if(dpMap.containsKey("1")){
                            currentOn = (boolean) dpMap.get("1") ? 1 : 0;
                        }else{
                            currentOn = (boolean) dpMap.get("2") ? 1 : 0;
                        }

                        if (mode == (byte) 0x02 || mode == (byte) 0x06) {//延时
                            //延时直接写开关
                            command = new byte[]{(byte) 0x10, (byte) 0x16, leftOrRight, (byte) currentOn};
                        } else if (mode == (byte) 0x04) {
                            //预约：写入开关，保持其他设置
                            command = new byte[9];
                            // The countdown bytes 4 to 6 are copied from the mode reply's
                            // data[3..5], so the stored time is kept.
                            command[0] = (byte) 0x10;
                            command[1] = (byte) 0x3C;
                            command[2] = leftOrRight;
                            command[3] = (byte) 0x04;
                            command[4] = data[3];
                            command[5] = data[4];
                            command[6] = data[5];
                            command[7] = (byte) 0x01;
                            // Byte 8 is 2 when switching on and 1 when switching off; byte 7 is 1
                            // here, as in the other-mode frame.
                            command[8] = (byte) (currentOn != 0 ? 0x02 : 0x01);
                        } else {
                            //其他模式：写入开关，保持其他设置
                            command = new byte[]{
                                    (byte) 0x10, (byte) 0x3C,
                                    leftOrRight,
                                    (byte) (currentOn ^ 1), data[3], data[4], data[5],
                                    0x01,
                                    (byte) 0x00};
                        }
                    }
                }
                // A null command here ends the outer action with null data without any write.
                callback.command(command);
            }
        }).exec();
    }

}
