/*
 * Builds one Bluetooth command for a work mode by joining per-step commands in order, then sets it
 * with a fixed tag. Mode 0 disables the timer, mode 1 enables it with the timer-4 delay, and mode
 * 4 sets the timer-5 delay with the timer disabled.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;

import java.util.ArrayList;
import java.util.List;

public class WiserWorkModeSetAction extends WiserAction {


    public WiserWorkModeSetAction(int value, int workMode, WiserResponse callback) {
        super(callback);

        // A zero or negative delay becomes 300, so -1 gives 300.
        if (value <= 0) {
            value = 300;
        }

        List<byte[]> dataList = new ArrayList<>();

        // Any other mode adds no commands, so an empty list is joined.
        if (workMode == 0) {
            dataList.add(CommandBuilder.buildEnableTimer(false));
            dataList.add(CommandBuilder.buildFanTimer5Delay(0));
        } else if(workMode == 1){
            dataList.add(CommandBuilder.buildFanTimer5Delay(0));
            dataList.add(CommandBuilder.buildFanTimer4Delay(value));
            dataList.add(CommandBuilder.buildEnableTimer(true));
        } else if(workMode == 4){
            dataList.add(CommandBuilder.buildFanTimer5Delay(value));
            dataList.add(CommandBuilder.buildFanTimer4Delay(0));
            dataList.add(CommandBuilder.buildEnableTimer(false));
        }

        byte[] fullData = ByteUtils3.concatAll(dataList);
        setCommand(fullData);
        setTag("WiserSiLabsWorkModeSetAction");

    }


}
