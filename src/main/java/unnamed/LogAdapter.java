/*
 * Forwards the camera toolkit's error and info log calls unchanged to the app's L logger.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.ffmpeg.toolkit.api.ILog;

public class LogAdapter implements ILog {

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
