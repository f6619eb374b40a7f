/*
 * Last link of the switch-name chain. The device's reply to the switch_name write is not
 * inspected, and onResult logs a success line whatever arrives, including null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedHashMap;

public class SwitchNameUploadCallback implements SocketAction.Callback {
    public final SwitchNameResultListener outer;

    public SwitchNameUploadCallback(SwitchNameResultListener callback) {
        this.outer = callback;
    }
    
    @Override
    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
        L.e("ble_SocketControllerHelper", "device name upload to device success");
    }
}
