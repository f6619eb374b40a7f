/*
 * Lazily creates one shared camera SDK builder and hands out its log, native-library loader and
 * statistics hooks. When the builder holds none, it falls back to default implementations. The log
 * and loader are looked up on every call, so a hook set on the builder later is picked up. The
 * statistics hook is chosen once and then cached.
 */
package unnamed;

import com.tuya.smart.camera.CameraSDKManager;
import com.tuya.smart.camera.toolkit.api.ILibLoader;
import com.tuya.smart.camera.toolkit.api.ILog;
import com.tuya.smart.camera.toolkit.api.IStatEvent;

public class CameraSdkProvider {

    public static CameraSDKManager.Builder builder;

    public static ILog getLog(){
        ILog iLog = getCameraBuilder().getILog();
        return iLog == null ? new DefaultLog() : iLog;
    }

    public static ILibLoader getLibLoader(){
        ILibLoader iLibLoader = getCameraBuilder().getILibLoader();
        return iLibLoader == null ? new DefaultLibLoader() : iLibLoader;
    }

    public static CameraSDKManager.Builder getCameraBuilder(){
        if (builder == null){
            builder = CameraSDKManager.Builder();
        }
        return builder;
    }

    public static IStatEvent statEvent;
    public static IStatEvent getStatEvent(){
        if (statEvent == null){
            IStatEvent iStatEvent = getCameraBuilder().getIStatEvent();
            statEvent = iStatEvent == null ? new DefaultStatEvent() : iStatEvent;
        }
        return statEvent;
    }
}
