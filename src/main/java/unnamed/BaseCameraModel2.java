/*
 * Builds the camera model's device state. The constructor looks up the device by id, picks an SDK
 * provider value from its skills and creates a matching cloud camera player. The getters resolve
 * the id and UUID to use, switching to the device named by the mesh id when that device's product
 * category is nvr or dvr. The two YUV frame callbacks end in one handler that posts the frame
 * timestamp to mHandler, and onDestroy drops the device so every getter then returns null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

public abstract class BaseCameraModel2 
    extends BaseModel 
    implements OnP2PCameraListener {

    public DeviceBean deviceBean;
    public int sdkProvider;
    public ITYCloudCamera cloudCamera;
    public boolean cloudEnabled;

    public BaseCameraModel2(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        // If the device is not in the home data cache, the camera screen is finished and
        // construction stops early, leaving cloudCamera null and sdkProvider at 0.
        this.deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            ActivityStack.finishCamera();
            return;
        }

        sdkProvider = CameraConstant.getsdkProvider(deviceBean.getSkills());
        // Only provider value 2 together with the exact UI name singleHalfFisheyeCamera switches
        // the provider to 4 and loads the player class by name; every other case uses the factory.
        if (sdkProvider == 2) {
            if (!TextUtils.isEmpty(deviceBean.getUiName()) && "singleHalfFisheyeCamera".equals(deviceBean.getUiName())) {
                sdkProvider = 4;
                try {
                    cloudCamera = (ITYCloudCamera) Class.forName("com.tuya.smart.ipc.fisheye.sdk.EapilCloudPlayer").getConstructor().newInstance();
                } catch (Exception e) {
                    cloudCamera = createCloudCamera();
                }
            } else {
                cloudCamera = createCloudCamera();
            }
        } else {
            cloudCamera = createCloudCamera();
        }
    }

    public final ITYCloudCamera createCloudCamera() {
        return CloudCameraFactory.create(deviceBean.getDevId());
    }

    /**
     * Returns the mesh id instead of the device id when the mesh device is an NVR or DVR, and null
     * after onDestroy.
     */
    public String getTargetId() {
        if (deviceBean != null) {
            String devId = deviceBean.getDevId();

            if (isNvrOrDvr(deviceBean)) {
                devId = deviceBean.getMeshId();
            }

            return devId;
        }

        return null;
    }

    /**
     * True only when the mesh id is set, a device with that id is cached and its product category
     * equals exactly nvr or dvr, compared case-sensitively.
     */
    public final boolean isNvrOrDvr(DeviceBean deviceBean) {
        if (deviceBean.getMeshId() == null) {
            return false;
        }

        DeviceBean subDeviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceBean.getMeshId());

        if (subDeviceBean == null) {
            return false;
        }

        String category = subDeviceBean.getProductBean().getCategory();

        if (category.equals("nvr") || category.equals("dvr")) {
            return true;
        }
        return false;
    }

    public String getDevId() {
        if (deviceBean != null) {
            return deviceBean.getDevId();
        }
        return null;
    }

    /**
     * Takes the UUID from the mesh device when it is an NVR or DVR, otherwise from the device
     * itself; isNvrOrDvr has just confirmed that the mesh device is cached.
     */
    public String getUUID() {
        if (deviceBean != null) {
            String uuid = null;
            if (isNvrOrDvr(deviceBean)) {
                String meshId = deviceBean.getMeshId();
                uuid = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(meshId).getUuid();
            } else {
                uuid = deviceBean.getUuid();
            }

            return uuid;
        }

        return null;
    }

    @Override
    public void onDestroy() {

        deviceBean = null;
    }

    // CALLBACK
    @Override
    public void receiveFrameDataForMediaCodec(int i, byte[] bytes, int i1, int i2, byte[] bytes1, boolean b, int i3) {

    }

    @Override
    public void onSessionStatusChanged(Object o, int i, int i1) {

    }


    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                      int width, int height, int fps, int isKeyFrame, long timestamp,
                                      long progress, long duration, Object tag) {
        // Only the timestamp is forwarded: MessageFactory builds the message from 2080, 0 and the
        // timestamp, and the pixel buffers are ignored.
        mHandler.sendMessage(MessageFactory.getMessage(2080, 0, timestamp));

    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer uv1, ByteBuffer uv2,
                                      TuyaVideoFrameInfo frameInfo, Object tag) {
        // Unpacks the frame info into the flat overload; a null frameInfo drops the frame without
        // posting anything.
        if (frameInfo != null)
            onReceiveFrameYUVData(sessionId, y, uv1, uv2,
                    frameInfo.getWidth(),
                    frameInfo.getHeight(),
                    frameInfo.getFrameRate(),
                    frameInfo.getIsKeyFrame(),
                    frameInfo.getTimeStamp(),
                    frameInfo.getProgress(),
                    frameInfo.getDuration(),
                    tag);
    }
}
