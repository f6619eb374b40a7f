package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserTimeSetAction extends WiserAction {
    /**
     * `time` goes only to the timer-3 delay command. The data is the timer-1 mode with the zone
     * offset in quarter hours, then the delay, then the DST commands, joined in that order.
     */
    public WiserTimeSetAction(int time, WiserResponse wiserResponse) {
        super(wiserResponse);
        byte[] timeZoneFrame = CommandBuilder.buildFanTimer1Mode(DateTimeUtils.getTimeZoneOffsetQuarterHours());
        byte[] timeFrame = CommandBuilder.buildFanTimer3Delay(time);
        setLockRequest(true);
        List commands = new ArrayList();
        commands.add(timeZoneFrame);
        commands.add(timeFrame);
        commands.addAll(Arrays.asList(new WiserDstSetAction(null).getCommand()));
        setCommand(ByteUtil.byteListToArrays(commands));
        setTag("WiserTimeSetAction");
    }
}
