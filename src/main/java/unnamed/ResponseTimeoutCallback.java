package unnamed;

import com.tuya.ble.wiser.action.base.WiserWriteResponse;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

/**
 * The answer to a Wiser write whose device confirms it with a report: callers override only what
 * they need. onResponseTimeout runs when no report came in time (WiserResponseAction), so that the
 * caller can read the state back instead.
 */
public abstract class ResponseTimeoutCallback implements WiserWriteResponse {

    public void onResponseTimeout() {
    }

    @Override
    public void onWriteComplete() {
        onResponseTimeout();
    }

    @Override
    public void onWriteData(byte[] responseData) {
    }

    @Override
    public void onWriteList(List<byte[]> responseDataList) {
    }

    @Override
    public void onCommandSuccess() {
    }

    @Override
    public void onError(Exception e) {
        L.e("tyble_ResponseTimeoutCallback", "onError: " + e.getMessage());
    }
}
