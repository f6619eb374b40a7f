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
    public void d(String s, String s1) {
        Logger6.debug(s, s1);
    }

    @Override
    public void e(String s, String s1) {
        Logger6.error(s, s1);
    }

    @Override
    public void i(String s, String s1) {
        Logger6.info(s, s1);
    }
}
