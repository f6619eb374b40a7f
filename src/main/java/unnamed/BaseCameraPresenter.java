package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Model base of a camera settings page: the camera's device and device manager (and its gateway's,
 * for a sub-camera), and the presenter's handler that answers go to. It hears the camera events
 * posted on the SDK's event bus while it lives.
 */
public class BaseCameraPresenter extends BaseModel implements CameraNotifyEvent {
    public final String mDevId;
    public DeviceBean mDeviceBean;
    public ITuyaMqttCameraDeviceManager mMQTTCamera;
    public ITuyaMqttCameraDeviceManager mMQTTGWCamera;
    /** Set when this page removes the camera itself. */
    public boolean selfRemove;

    public BaseCameraPresenter(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mMQTTCamera = new CameraDeviceManager(devId, this);
        String parentId = mDeviceBean == null ? null : mDeviceBean.getParentId();
        if (!TextUtils.isEmpty(parentId)) {
            mMQTTGWCamera = new CameraDeviceManager(parentId, this);
        }
        TuyaSmartSdk.getEventBus().register(this);
    }

    /** The camera's id; the pages' models take it from their device. */
    public String getDevId() {
        return mDevId;
    }

    public boolean isShare() {
        return mDeviceBean != null && Boolean.TRUE.equals(mDeviceBean.isShare);
    }

    public boolean inOnline() {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return bean != null && bean.getIsOnline();
    }

    public String getDeviceName() {
        return mDeviceBean == null ? "" : mDeviceBean.getName();
    }

    /** A data point of the camera changed. */
    public void onDeviceDpUpdate(String dpCode) {
    }

    /** A camera event; the device is taken again when it is about this camera. */
    public void onEventMainThread(CameraNotifyModel event) {
        if (mDevId != null && mDevId.equals(event.getDevId())) {
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        }
    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        mMQTTCamera.onDestroy();
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.onDestroy();
        }
    }
}
