/*
 * Builds the frames of a command that sends the default time zone's daylight-saving settings. The
 * frames carry a flag for whether the zone uses DST, a coded DST offset, and the start and end
 * info bytes from BleConfig split into numbered frames. The frames are joined into one array,
 * which becomes the command; the base action is marked as a lock request.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WiserDstSetAction extends WiserAction {

    public WiserDstSetAction(WiserResponse response) {
        super(response);
        setLockRequest(true);
        setTag("WiserDstSetAction");
        List<byte[]> bytes = new ArrayList<>();

        TimeZone timeZone = TimeZone.getDefault();
        // The payload is {0,1} when the zone observes daylight time and {0,0} when it does not.
        bytes.add(CommandBuilder.buildFrameWithPayload(new byte[]{}, 1, timeZone
                .useDaylightTime() ? new byte[]{0, 1} : new byte[]{0, 0}));

        int minute = timeZone.getDSTSavings() / 1000 / 60; // 提前多少分钟

        L.w("tyble_hackill", "minute = " + minute + ", timeZone.useDaylightTime() " + timeZone.useDaylightTime());

        // Maps the saving in minutes to a code: 0 gives 0, 1–59 gives 2, 60 gives 4, 120 gives 8,
        // and anything else, such as 90 or a negative value, gives 0. Example: a one-hour saving
        // is 3600000 / 1000 / 60 = 60, which is sent as 4.
        if (0 == minute) {
            minute = 0;
        } else if (0 < minute && 60 > minute) {
            minute = 2;
        } else if (60 == minute) {
            minute = 4;
        } else if (120 == minute) {
            minute = 8;
        } else {
            minute = 0;
        }

        bytes.add(CommandBuilder.buildFrameWithPayload(new byte[]{}, 1, ByteUtils3.toShortBytes(minute)));

        byte[] dstStartInfo = BleConfig.instance.dstStartInfo();
        byte[] dstEndInfo = BleConfig.instance.dstEndInfo();

        // Each info array is cut into 8-byte chunks; a null result skips that part.
        byte[][] dstStartMsgBuf = ByteUtil.splitByteByLength(dstStartInfo, 8);
        byte[][] dstEndMsgBuf = ByteUtil.splitByteByLength(dstEndInfo, 8);

        if (null != dstStartMsgBuf) {
            // Frame ids start at 0x3005 and advance by half the chunk length, which is also passed
            // as the count. Example: 8-byte chunks use 0x3005, then 0x3009, then 0x300D.
            for (int i = 0, startFrameId = 0x3005; i < dstStartMsgBuf.length; i++) {
                byte[] tmpBuf = dstStartMsgBuf[i];
                bytes.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(startFrameId), tmpBuf.length / 2, tmpBuf));
                startFrameId += (tmpBuf.length / 2);
            }

        }

        if (null != dstEndMsgBuf) {
            // End-info frames number from 0x3019 in the same way.
            for (int i = 0, startFrameId = 0x3019; i < dstEndMsgBuf.length; i++) {
                byte[] tmpBuf = dstEndMsgBuf[i];
                bytes.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(startFrameId), tmpBuf.length / 2, tmpBuf));
                startFrameId += (tmpBuf.length / 2);
            }

        }

        setCommand(ByteUtil.byteListToArrays(bytes));
    }
}
