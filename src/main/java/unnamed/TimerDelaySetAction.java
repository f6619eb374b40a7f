/*
 * Builds the BLE command bytes for a fan delay timer: mode 4 writes the delay to timer 5 and
 * disables the timer, any other mode writes it to timer 4 and enables the timer only for a
 * non-zero delay. Negative delays become 0, the unused timer is zeroed, and the three commands go
 * out as one byte array.
 */
package unnamed;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import com.tuya.ble.wiser.action.base.WiserResponse;

import java.util.ArrayList;
import java.util.List;

public class TimerDelaySetAction extends WiserAction {
    public TimerDelaySetAction(int delay, int mode, WiserResponse execute) {
        super(execute);
        boolean enable;
        if (delay < 0) {
            delay = 0;
        }
        List commandList = new ArrayList<>();
        if (mode == 4) {
            commandList.add(CommandBuilder.buildFanTimer5Delay(delay));
            commandList.add(CommandBuilder.buildFanTimer4Delay(0));
            commandList.add(CommandBuilder.buildEnableTimer(false));
        } else {
            commandList.add(CommandBuilder.buildFanTimer5Delay(0));
            commandList.add(CommandBuilder.buildFanTimer4Delay(delay));
            enable = delay != 0;
            commandList.add(CommandBuilder.buildEnableTimer(enable));
        }
        this.setCommand(ByteUtil.byteListToArrays(commandList));
        this.setTag("WiserSiLabsTimerDelaySetAction");
    }
}
