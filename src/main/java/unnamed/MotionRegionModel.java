/*
 * Manages a camera's privacy zone: it reads the zone from the device's privacy_zone data point,
 * lets the UI set a single region, and publishes the zone back as JSON. The zone bean is shared
 * state. queryPrivacyZone fills it from the device and setPrivacyZoneRegion creates or updates it,
 * while savePrivacyZone sends whatever it holds. Results reach mHandler as message 10002 for
 * queries and 10001 for saves.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.ipc.panelmore.model.IScreenNapShotModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class MotionRegionModel extends BaseCameraPresenter implements IScreenNapShotModel {
    public CameraMotionDesignatedScreenBean designatedScreenBean;
    public String switchDpCode = "privacy_switch";
    public String zoneDpCode = "privacy_zone";

    public MotionRegionModel(Context ctx, String devId, SafeHandler mHandler) {
        super(ctx, devId, mHandler);
    }

    @Override
    public void savePrivacyZone() {
        // Publishes only after a zone has been set or queried, sending the bean as JSON. Success
        // and failure are both reported as 10001; failure carries 1 as the second value.
        if (this.mMQTTCamera.querySupportByDPCode(this.zoneDpCode)) {
            CameraMotionDesignatedScreenBean cameraMotionDesignatedScreenBean = this.designatedScreenBean;
            if (cameraMotionDesignatedScreenBean != null) {
                String value = JSON.toJSONString(cameraMotionDesignatedScreenBean);
                this.mMQTTCamera.publishDps(this.zoneDpCode, value, new IPublishDpsCallback() {
                    @Override
                    public void onFailure(String message, String code) {
                        MotionRegionModel.this.mHandler.sendMessage(MessageFactory.getMessage(10001, 1));
                    }

                    @Override
                    public void onSuccess() {
                        MotionRegionModel.this.resultSuccess(10001, null);
                    }
                });
            }
        }
    }

    @Override
    public void queryPrivacyZone() {
        // If the device lacks the privacy_zone data point, no message is sent at all.
        if (this.mMQTTCamera.querySupportByDPCode(this.zoneDpCode)) {
            String json = this.mMQTTCamera.queryValueByDPCode(this.zoneDpCode, String.class);
            if (!TextUtils.isEmpty(json)) {
                try {
                    // A successful parse replaces any region already set locally, and the parsed
                    // bean travels with the message, which carries 0.
                    this.designatedScreenBean = JSON.parseObject(json, CameraMotionDesignatedScreenBean.class);
                    this.mHandler.sendMessage(MessageFactory.getMessage(10002, 0, this.designatedScreenBean));
                    return;
                } catch (Exception e) {
                    // A parse error is reported the same way as an empty value below: 10002 with
                    // 1.
                    this.mHandler.sendMessage(MessageFactory.getMessage(10002, 1));
                    return;
                }
            }
            this.mHandler.sendMessage(MessageFactory.getMessage(10002, 1));
        }
    }

    @Override
    public void setPrivacyZoneRegion(int left, int top, int right, int bottom) {
        // Creates the bean on demand so that a region can be set before any query.
        if (this.designatedScreenBean == null) {
            this.designatedScreenBean = new CameraMotionDesignatedScreenBean();
        }
        // Only one region is kept: the count is fixed at 1 and region0 is overwritten on each
        // call.
        this.designatedScreenBean.setNum(1);
        // AlarmDpHelper.buildRegion converts the view rectangle using the screen scale factors and
        // the constants 19.2 and 10.8.
        CameraMotionDesignatedScreenBean.Region region0 = AlarmDpHelper.buildRegion(left, top, right, bottom, DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2f, 10.8f);
        this.designatedScreenBean.setRegion0(region0);
    }

    @Override
    public String getDevId() {
        // Returns null when no device bean is held.
        DeviceBean deviceBean = this.mDeviceBean;
        if (deviceBean != null) {
            return deviceBean.getDevId();
        }
        return null;
    }
}
