package unnamed;

import com.tuya.ble.wiser.socket.action.GetAstroScheduleAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/** Writes the sunrise/sunset table (0x10 0x2d) between the lock and the unlock. */
public class FinalStepAction extends BracketedStepAction {

    public FinalStepAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    protected SocketAction stepAction(LinkedHashMap<String, Object> params, Callback callback) {
        return new GetAstroScheduleAction(devId, mac, mode, params, callback);
    }
}
