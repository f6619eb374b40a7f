package unnamed;

import com.tuya.ble.wiser.action.base.WiserWriteResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A WiserAction whose frames are answered by the device: SaeSenderThread waits up to
 * getResponseTimeout() ms for one reply after the frames are written (onResponse, or
 * onResponseTimeout when none came), then onWriteFinished hands the response every reply. The
 * flows' counterpart of the SDK copy's WiserWriteAction.
 */
public class WiserResponseAction extends WiserAction {
    private final List<byte[]> responseList = new ArrayList<>();
    private long responseTimeout = 5000;

    public WiserResponseAction(WiserWriteResponse response) {
        super(response);
    }

    public long getResponseTimeout() {
        return responseTimeout;
    }

    public void setResponseTimeout(long responseTimeout) {
        this.responseTimeout = responseTimeout;
    }

    public void onResponse(byte[] data) {
        responseList.add(data);
        if (response instanceof WiserWriteResponse) {
            ((WiserWriteResponse) response).onWriteData(data);
        }
    }

    public void onWriteFinished() {
        if (response instanceof WiserWriteResponse) {
            ((WiserWriteResponse) response).onWriteList(responseList);
        }
    }

    /** No reply came within the timeout; the write itself is complete. */
    public void onResponseTimeout() {
        if (response instanceof WiserWriteResponse) {
            ((WiserWriteResponse) response).onWriteComplete();
        }
    }
}
