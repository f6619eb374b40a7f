package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Puts a device's panel on its screen. A panel's own UI is a React Native bundle, which this app does
 * not hold; the panel shows the device's data points (id and value, as JSON) in the screen's
 * R.id.panel_dps view instead, and show() brings them up to date.
 */
public class PanelLoader {
    private TextView dpsView;
    private String devId;

    public void load(Activity activity, String devId, boolean abilityFive, boolean isShare) {
        this.devId = devId;
        dpsView = activity.findViewById(R.id.panel_dps);
        show();
    }

    public void show() {
        DeviceBean device = DeviceManager.getDeviceBean(devId);
        if (dpsView != null && device != null) {
            dpsView.setText(JSON.toJSONString(device.getDps()));
        }
    }

    /** The React Native panel pauses here; the data-point view has nothing running. */
    public void pause() {
    }

    public void destroy() {
        dpsView = null;
    }
}
