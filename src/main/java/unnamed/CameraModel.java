/*
 * A model for a camera screen that holds the device bean, a camera device manager and an event bus
 * subscription. The constructor looks the device up by id. If the SDK has no such device, the
 * constructor finishes the camera screens through ActivityStack and leaves the model with no
 * manager and no subscription. Device notifications arrive on the main thread. A removal becomes a
 * home route, while updates and network status become handler messages. onDestroy unregisters from
 * the bus, destroys the manager and clears the bean.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraModel extends BaseModel implements CameraNotifyEvent {
    /**
     * Null when the device was not found or after onDestroy, and in that case both getters return
     * null.
     */
    public DeviceBean deviceBean;
    public ITuyaMqttCameraDeviceManager deviceManager;

    public CameraModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        this.deviceBean = deviceBean;
        if (deviceBean == null) {
            ActivityStack.finishCamera();
            return;
        }
        TuyaSmartSdk.getEventBus().register(this);
        try {
            // A failure while building the manager is only printed, so deviceManager can stay null
            // even though the bean is set and the bus is registered.
            this.deviceManager = new CameraDeviceManager(devId, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshDeviceBean() {
        if (this.deviceBean != null) {
            // Re-reads the bean by its own id, and the bean becomes null if the SDK no longer has
            // the device.
            this.deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(this.deviceBean.getDevId());
        }
    }

    public String getProductId() {
        DeviceBean deviceBean = this.deviceBean;
        if (deviceBean != null) {
            return deviceBean.getProductId();
        }
        return null;
    }

    public String getUUID() {
        DeviceBean deviceBean = this.deviceBean;
        if (deviceBean != null) {
            return deviceBean.getUuid();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager = this.deviceManager;
        if (iTuyaMqttCameraDeviceManager != null) {
            iTuyaMqttCameraDeviceManager.onDestroy();
        }
        this.deviceBean = null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        if (CameraNotifyModel.Action.DEVICE_REMOVE == cameraNotifyModel.getAction()) {
            L.log("Camera", "device remove Dialog ");
            // On removal the model asks the home route to show the devRemove dialog with the
            // unbound message; it does not close this screen itself.
            RouteBuilder routeBuilder = new RouteBuilder(AppContext.get(), "home");
            routeBuilder.putString("event_type", "show_dialog");
            routeBuilder.putString("dialog_id", "devRemove");
            routeBuilder.putString("dialog_txt", AppContext.get().getString(StringRes10.device_has_unbinded));
            UrlRouter.execute(routeBuilder);
        } else if (CameraNotifyModel.Action.DEVICE_UPDATE == cameraNotifyModel.getAction()) {
            // The bean is refreshed before the message is sent, so anything that reads deviceBean
            // after the message sees the updated device.
            refreshDeviceBean();
            this.mHandler.sendEmptyMessage(2070);
        } else if (CameraNotifyModel.Action.NETWORK_STATUS == cameraNotifyModel.getAction()) {
            this.mHandler.sendMessage(MessageFactory.getMessage(2095, cameraNotifyModel.getObj()));
        }
    }
}
