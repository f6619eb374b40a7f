/*
 * Builds a locked request that writes a device name as UTF-8 across five fixed data point frames
 * of eight bytes each, and sets them as one command batch.
 */
package unnamed;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import com.tuya.ble.wiser.action.base.WiserResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserNameSetCommand extends WiserAction {

    public WiserNameSetCommand(String name, WiserResponse response) {
        super(response);
        setLockRequest(true);
        setTag("WiserNameSetAction");

        List<byte[]> actionList = new ArrayList<>();
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        // Writes the name in eight-byte chunks, zero padded, to five data points, 4098, 4102, 4106, 4110 and 4114,
        // packed into one write.
        for (int i = 0; i < 5; i++) {
            int dpId = 4098 + i * 4;
            byte[] rawName = new byte[8];
            Arrays.fill(rawName, (byte) 0);
            // Chunk i takes up to eight bytes from offset i*8. For example, a 10-byte name gives
            // chunks of 8 and 2 bytes, and the last three chunks copy 0 bytes and stay all zero.
            // Bytes past the fortieth are dropped.
            int len = Math.max(0, Math.min(8, nameBytes.length - i * 8));
            System.arraycopy(nameBytes, Math.min(i * 8, nameBytes.length), rawName, 0, len);
            actionList.add(CommandBuilder.buildFrameWithPayload(ByteUtils3.toShortBytes(dpId), 4, rawName));
        }
        setCommand(ByteUtil.byteListToArrays(actionList));
    }
}
