/*
 * Takes the cloud result of a switch-name upload. Failure is only logged. Success enqueues a
 * switch_name write of the side's default label, using the devId, address and side held by the
 * SwitchNameCallback.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.LinkedHashMap;

public class SwitchNameResultListener implements Business.ResultListener<String> {
    public final SwitchNameCallback outer;

    public SwitchNameResultListener(SwitchNameCallback callback) {
        outer = callback;
    }


    @Override
    public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
        L.e("ble_SocketControllerHelper", "device name upload to service success");
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // The default label is written back to the device, not the name just uploaded.
        paramMap.put("switch_name", outer.label);
        outer.queue.enqueue(new BleChainedAction(outer.pair.devId, outer.pair.address, outer.leftSide, paramMap, new SwitchNameUploadCallback(this)));
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, String s, String s2) {
        L.e("ble_SocketControllerHelper", "device name upload failure");
    }
}
