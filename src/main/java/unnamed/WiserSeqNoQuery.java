package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

/**
 * Sends the single frame from buildGetSeqNo as a read, not a write.
 */
public class WiserSeqNoQuery extends WiserReadAction {
    public WiserSeqNoQuery(WiserReadResponse response) {
        super(response);
        byte[] action = CommandBuilder.buildGetSeqNo();
        setLockRequest(false);
        setCommand(new byte[][] {action});
        setTag("WiserSeqNoGetAction");
    }
}
