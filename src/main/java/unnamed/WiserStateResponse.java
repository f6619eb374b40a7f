/*
 * Records on/off state from incoming Wiser read frames, keyed by the two class bytes taken from
 * each frame, and answers later isTurnedOn queries from that map. onDataReceived fills stateMap
 * and then always passes the frame to the superclass, even if parsing threw. isTurnedOn falls back
 * to true whenever it cannot find a stored answer.
 */
package unnamed;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import android.text.TextUtils;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.ble.wiser.sync.SaeParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WiserStateResponse extends WiserReadAction {

    /**
     * Keys are the class bytes as a hex string, plus the literal "1002", which is shared by the
     * first group of classes.
     */
    public Map<String, Boolean> stateMap = new HashMap<>();


    public WiserStateResponse(WiserReadResponse wiserAction) {
        super(wiserAction);
    }

    @Override
    public void onDataReceived(byte[] bytes) {

        try {
            byte[] mark = ByteUtil.subByteScope(bytes, 5, 7);
            // A frame too short to give two class bytes is ignored here and is also not passed to
            // the superclass.
            if (mark.length != 2) {
                return;
            }
            int clz = ByteUtil.byte2ToInt(mark);
            switch (clz) {
                case 4098:
                case 4102:
                case 4106:
                case 4110:
                case 4114:
                    // an all-zero payload for these classes is stored under the shared "1002" key
                    byte[] payload = SaeParser.extractPayload(bytes);
                    byte[] payload2 = new byte[8];
                    Arrays.fill(payload2, (byte) 0);
                    if (payload.length == payload2.length && Arrays.equals(payload, payload2)) {
                        // Only false is ever written under "1002"; a payload that is not all zeros
                        // leaves any earlier entry as it was.
                        stateMap.put("1002", false);
                    }
                    break;
                case 28672:
                case 28688:
                case 28704:
                case 28720:
                case 28736:
                case 28752:
                case 28768:
                case 28784:
                case 28800:
                case 28816:
                case 28832:
                case 28848:
                case 28864:
                case 28880:
                case 28896:
                case 28912:
                    byte[] data = SaeParser.extractPayload(bytes);
                    String key = ByteUtil.bytesToHexString(mark);
                    if (!TextUtils.isEmpty(key)) {
                        // Any payload other than exactly two zero bytes stores true, so a
                        // three-byte zero payload also counts as on.
                        stateMap.put(key, !Arrays.equals(data, new byte[]{0, 0}) ? true : false);
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Runs after successful parsing and after a caught exception alike, so the base class sees
        // every frame that passed the length check.
        super.onDataReceived(bytes);
    }

    public boolean isTurnedOn(byte[] bytes) {

        // With nothing queued in readItems, the answer is on without any lookup.
        if (readItems.isEmpty()) {
            return true;
        }
        try {
            byte[] mark = ByteUtil.subByteScope(bytes, 5, 7);
            if (mark.length != 2) {
                return true;
            }
            int clz = ByteUtil.byte2ToInt(mark);
            // Classes 4098 to 4114 first try the shared "1002" entry and fall through to the
            // per-class key when it is absent.
            if (clz >= 4098 && clz <= 4114) {
                if (stateMap.containsKey("1002")) {
                    Boolean result = stateMap.get("1002");
                    if (result != null) {
                        return result;
                    }
                }

            }
            byte mask = (byte) 0xF0;
            // Clearing the low four bits of the second byte lets marks that differ only in those
            // bits share the entry stored for the mark whose low bits are zero.
            mark[1] = (byte) (mark[1] & mask);
            String key = ByteUtil.bytesToHexString(mark);
            if (stateMap.containsKey(key)) {
                Boolean result = stateMap.get(key);
                if (result != null) {
                    return result;
                }
            }
        } catch (Exception e) {
        }

        // Reached on a lookup miss, a null entry or any exception, all of which count as on.
        return true;
    }

}
