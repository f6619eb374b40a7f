package unnamed;

import com.tuya.smart.audioengine.toolkit.api.ILog;

/**
 * A bridge class that adapts the toolkit {@link ILog} interfaces to the app's logger.
 *
 * Forwards log calls to {@link Logger6}.
 */
public class LogBridge implements ILog, com.tuya.smart.p2p.toolkit.api.ILog, com.tuya.smart.camera.ffmpeg.toolkit.api.ILog, com.tuya.smart.camera.toolkit.api.ILog {

    /**
     * One implementation serves all four toolkit logger interfaces, since they share these method
     * signatures.
     */
    @Override
    public void d(String tag, String msg) {
        Logger6.debug(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Logger6.error(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Logger6.info(tag, msg);
    }
}
