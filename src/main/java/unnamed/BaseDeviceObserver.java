/*
 * Presenter base for one device, identified by the uuid stored in key, that turns named observer
 * events into typed hook calls. registerObservers subscribes six event names with their value
 * types on top of whatever the superclass registers, and onObserverChanged routes each delivered
 * event to an empty hook that a subclass overrides. It also tracks screen orientation in portrait,
 * fed by real configuration changes or by fakeConfigurationChanged, which both end in
 * onConfigurationChanged.
 */
package unnamed;

import android.content.res.Configuration;
import android.util.Log;

import com.tuya.smart.ipc.panel.api.basemvp.IBaseModel;

public abstract class BaseDeviceObserver<M extends IBaseModel, V> extends BasePresenter5<M, V> {
    public String tag = BaseDeviceObserver.class.getSimpleName();
    public String key;
    /**
     * Starts true and changes only when onConfigurationChanged reports an orientation.
     */
    public boolean portrait=true;

    public BaseDeviceObserver(String uuid) {
        key = uuid;
    }

    @Override
    public void registerObservers() {
        super.registerObservers();
        // The value class given for each name must match the cast used for that name in
        // onObserverChanged, or unboxing there throws.
        registerObserver("device_update", Boolean.class);
        registerObserver("network_change", Boolean.class);
        registerObserver("device_status_change", Boolean.class);
        registerObserver("dev_session_change", Boolean.class);
        registerObserver("video_frame_info", Long.class);
        registerObserver("video_frame_info_change", Boolean.class);
    }
    //横竖屏切换要用的方法
    @Override
    public void fakeConfigurationChanged(boolean landscape){
        // Builds a bare Configuration with only orientation set and passes it through
        // onConfigurationChanged, so an override sees the same path as a real rotation.
        Configuration config = new Configuration();
        config.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChanged(config);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        portrait=newConfig.orientation==Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver owner) {
        Log.e(tag, "onObserverChanged: " + key + " " + value);
        // The switch uses the event-name parameter, which shadows the device key field. Each cast
        // unboxes the value, so a null or differently typed value throws instead of reaching its
        // hook.
        switch (key) {
            case "device_update":
                onDeviceUpdate();
                break;
            case "network_change":
                onNetworkChange((boolean) value);
                break;
            case "device_status_change":
                onDeviceStatusChange((boolean) value);
                break;
            case "dev_session_change":
                onDevSessionChange((boolean) value);
                break;
            case "video_frame_info":
                onVideoFrameInfo((long) value);
                break;
            case "video_frame_info_change":
                onVideoFrameInfoChange((boolean) value);
            default:
                break;
        }
    }

    public void onDeviceUpdate() {
    }
    public void onNetworkChange(boolean online) {
    }
    public void onDeviceStatusChange(boolean online) {
    }
    public void onDevSessionChange(boolean creatAndGet) {
    }
    public void onVideoFrameInfo(long frameTime) {
    }
    public void onVideoFrameInfoChange(boolean isShowVideo) {
    }
}
