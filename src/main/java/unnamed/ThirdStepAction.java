package unnamed;

import com.tuya.ble.wiser.socket.action.ScheduleAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/** Writes the daylight-saving table (0x10 0x22) between the lock and the unlock. */
public class ThirdStepAction extends BracketedStepAction {

    public ThirdStepAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    protected SocketAction stepAction(LinkedHashMap<String, Object> params, Callback callback) {
        return new ScheduleAction(devId, mac, mode, params, callback);
    }
}
