package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

/** Asks the cloud whether cameras are kept pre-connected for this user. */
public class PreConnectBusiness extends Business {
    public void getP2pPreConnectStatus(ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("m.ipc.p2p.preconnect.status", "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}
