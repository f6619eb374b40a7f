package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserTimeSetAction extends WiserAction {
    /**
     * `i` goes only to the timer-3 delay command. The data is the timer-1 mode with the zone
     * offset in quarter hours, then the delay, then the DST commands, joined in that order.
     */
    public WiserTimeSetAction(int i, WiserResponse wiserResponse) {
        super(wiserResponse);
        byte[] buildFanTimer1Mode = CommandBuilder.buildFanTimer1Mode(DateTimeUtils.getTimeZoneOffsetQuarterHours());
        byte[] buildFanTimer3Delay = CommandBuilder.buildFanTimer3Delay(i);
        setLockRequest(true);
        List arrayList = new ArrayList();
        arrayList.add(buildFanTimer1Mode);
        arrayList.add(buildFanTimer3Delay);
        arrayList.addAll(Arrays.asList(new WiserDstSetAction(null).getCommand()));
        setCommand(ByteUtil.byteListToArrays(arrayList));
        setTag("WiserTimeSetAction");
    }
}
