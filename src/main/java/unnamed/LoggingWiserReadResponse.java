/*
 * WiserReadResponse whose only output is on errors: onError logs the exception through L.e under a
 * fixed tag. The success, progress and data callbacks log or forward nothing.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

public class LoggingWiserReadResponse implements WiserReadResponse {
    @Override
    public void onProgress(int current, int total) {
      new StringBuilder().append("onProcess() current = [").append(current).append("], total = [").append(total).append("]");
    }

    @Override
    public void onCommandSuccess() {

    }

    @Override
    public void onReadData(byte[] bytes) {

    }

    @Override
    public void onReadList(List<byte[]> list) {

    }

    @Override
    public void onError(Exception e) {
        // String concatenation prints the exception's toString, or "null" when e is null.
        L.e("tyble_WiserReadResponseEx", "onError() called with: e = [" + e + "]");
    }
}
