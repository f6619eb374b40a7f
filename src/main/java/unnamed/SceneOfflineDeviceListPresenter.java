package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.list.ui.view.ISceneOfflineDeviceListDialogView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the devices of a scene's actions that are offline, each once, in the order of the actions.
 */
public class SceneOfflineDeviceListPresenter {
    private final ISceneOfflineDeviceListDialogView view;
    private final Context context;
    private final List<DeviceBean> offlineDevices = new ArrayList<>();

    public SceneOfflineDeviceListPresenter(ISceneOfflineDeviceListDialogView view, Context context, SmartSceneBean scene) {
        this.view = view;
        this.context = context;
        List<SceneTask> actions = scene == null ? null : scene.getActions();
        if (actions != null) {
            for (SceneTask task : actions) {
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (device != null && !device.getIsOnline() && !offlineDevices.contains(device)) {
                    offlineDevices.add(device);
                }
            }
        }
    }

    public List<DeviceBean> getOfflineDeviceList() {
        return offlineDevices;
    }

    public int getOfflineDeviceCount() {
        return offlineDevices.size();
    }

    /** Opens the help centre and closes the dialog. */
    public void onHelpClick() {
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(context, "helpCenter"));
        view.close();
    }

    public void onDestroy() {
        offlineDevices.clear();
    }
}
