package unnamed;

import android.app.Activity;

import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * Presenter base of a device panel: the panel screen it is made with is its view, and it hears the
 * SDK event bus from its creation until onDestroy. The panel (its React Native bundle) sends and
 * reads data points, properties and timers through the methods below.
 */
public abstract class BasePresenter2 extends BasePresenter {
    public final Activity activity;
    public final IDevicePanelView view;

    public BasePresenter2(Activity activity) {
        super(activity);
        this.activity = activity;
        this.view = (IDevicePanelView) activity;
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public abstract void renameDevice(String name, String extra, IResultCallback callback);

    public abstract void publishDpsInternet(String dps, IResultCallback callback);

    public abstract void publishDpsLocal(String dps, IResultCallback callback);

    public abstract void publishDps(String dps, String mode, IResultCallback callback);

    public abstract void send(String dps, IResultCallback callback);

    public abstract void getDp(String dps, IResultCallback callback);

    public abstract void queryDpsInfo(List<Integer> dps, IResultCallback callback);

    public abstract void queryProperty(IPropertyCallback<Map> callback);

    public abstract WritableMap getDeviceMap();

    public abstract WritableMap buildDeviceMap(DeviceBean deviceBean);

    public abstract int getDisplayType();

    public abstract void showDeviceDetail();

    public abstract void newAlarm(String dp, String title, int repeat, int titleColor);

    public abstract void newAlarmWithFilter(String dp, String title, int repeat, boolean filter, int titleColor);

    public abstract void bleAlarm(String dp, String title, int repeat, int titleColor);

    public abstract void bleAlarmWithFilter(String dp, String title, int repeat, boolean filter, int titleColor);
}
