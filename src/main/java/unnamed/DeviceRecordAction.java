/*
 * Reads schedule entries from a socket device and turns them into parameters. It sends a
 * GetScheduleItemAction, and on success splits the reply into fixed-size entries. Each entry is a
 * 1-byte-header offset record made of two 22-byte halves. For every entry it stores an enabled
 * flag and a hex string of selected bytes under numeric keys, merges them into the action's
 * params, and then hands the raw reply to commandCallback.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.GetScheduleItemAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class DeviceRecordAction extends SocketAction {
    public DeviceRecordAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> paramMap, Callback callback) {
        super(devId, mac, mode, paramMap, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> paramMap, CommandCallback commandCallback) {
        new GetScheduleItemAction(devId, mac, mode, paramMap, new Callback() {
            @Override
            public void onResult(@Nullable byte[] itemData, @Nullable LinkedHashMap<String, Object> paramMap) {
                if (isSuccess(itemData)) {
                    // Skips the 1-byte header and counts whole 44-byte entries, ignoring any
                    // leftover bytes. For example, an 89-byte reply gives (89 - 1) / 44 = 2
                    // entries.
                    int scheduleCount = (int) Math.floor((itemData.length - 1) * 1.0 / (22 * 2));
                    LinkedHashMap item = new LinkedHashMap();
                    for (int i = 0; i < scheduleCount; i++) {
                        // Entry i starts at 1 + 44i and its second half starts 22 bytes later, so
                        // entry 1 covers offsets 45 and 67.
                        int itemOffsetToOne = i * 22 * 2 + 1;
                        int itemOffsetToTwo = itemOffsetToOne + 22;
                        // Masking makes the entry number unsigned, 0 to 255.
                        int number = itemData[itemOffsetToOne] & 0xff;
                        // Only the byte value 1 counts as enabled; any other value counts as
                        // disabled.
                        boolean checkEnabled = itemData[itemOffsetToOne + 1] == 1;
                        // Picks 13 bytes from fixed offsets in both halves. the hex text
                        // depends on this order.
                        byte[] timeBytes = new byte[]{
                                itemData[itemOffsetToOne + 2],
                                itemData[itemOffsetToTwo + 2],
                                itemData[itemOffsetToOne + 3],
                                itemData[itemOffsetToTwo + 3],
                                itemData[itemOffsetToOne + 12],

                                itemData[itemOffsetToOne + 17],
                                itemData[itemOffsetToOne + 18],
                                itemData[itemOffsetToOne + 19],
                                itemData[itemOffsetToOne + 20],
                                itemData[itemOffsetToOne + 21],
                                itemData[itemOffsetToTwo + 19],
                                itemData[itemOffsetToTwo + 20],
                                itemData[itemOffsetToTwo + 21],
                        };
                        item.put(buildKey(number), checkEnabled);
                        item.put(buildValueKey(number), ByteDumpUtils.toHexString(timeBytes));
                    }
                    mergeParams(item);
                }
                // Runs whether or not parsing happened, so the caller always gets the raw reply,
                // which can be null.
                commandCallback.onResponse(itemData);
            }
        }).send();
    }

    public final String buildKey(int number) {
        // The key is the entry number plus 0x83 (131) in mode 0, or plus 0xa3 (163) otherwise, as
        // a decimal string. For example, number 2 in mode 0 gives "133".
        return String.valueOf(mode == 0 ? number + 0x83 : number + 0xa3);
    }

    public final String buildValueKey(int number) {
        // Same as buildKey but one higher, so number 2 in mode 0 gives "134".
        return String.valueOf(mode == 0 ? number + 0x84 : number + 0xa4);
    }
}
