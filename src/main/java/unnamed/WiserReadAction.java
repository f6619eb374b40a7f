package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A WiserAction that reads: each reply frame is kept (readItems) and handed to the response as it
 * arrives; when the read is complete the response gets all of them.
 */
public class WiserReadAction extends WiserAction {
    public final List<byte[]> readItems = new ArrayList<>();

    public WiserReadAction(WiserReadResponse response) {
        super(response);
    }

    public void onDataReceived(byte[] data) {
        readItems.add(data);
        if (response instanceof WiserReadResponse) {
            ((WiserReadResponse) response).onReadData(data);
        }
    }

    public void deliverAllResponse() {
        if (response instanceof WiserReadResponse) {
            ((WiserReadResponse) response).onReadList(readItems);
        }
    }
}
