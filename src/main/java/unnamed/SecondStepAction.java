package unnamed;

import com.tuya.ble.wiser.socket.action.TimeSyncAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/** Sets the device clock between the lock and the unlock. */
public class SecondStepAction extends BracketedStepAction {

    public SecondStepAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    protected SocketAction stepAction(LinkedHashMap<String, Object> params, Callback callback) {
        return new TimeSyncAction(devId, mac, mode, params, callback);
    }
}
