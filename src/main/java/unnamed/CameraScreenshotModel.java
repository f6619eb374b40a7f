/*
 * Holds one motion-area region bean for a camera and moves it to and from the "motion_area" data
 * point as JSON, reporting through the inherited handler. setPrivacyZoneRegion edits the bean in
 * memory only, so savePrivacyZone must follow to publish it. Query and save both do nothing when
 * the point is unsupported, and save also skips when no bean exists. queryPrivacyZone replaces the
 * bean with the parsed device value and posts 10002 with arg 0 and the bean, or with arg 1 when
 * the value is empty or does not parse.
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

public class CameraScreenshotModel extends BaseCameraPresenter implements IScreenNapShotModel {
    /**
     * Null until it is set by setPrivacyZoneRegion or by a successful queryPrivacyZone.
     */
    public CameraMotionDesignatedScreenBean designatedScreen;

    public CameraScreenshotModel(Context context, String devId, SafeHandler safeHandler) {
        super(context, devId, safeHandler);
    }

    /**
     * Static bridge that lets the anonymous publish callback call resultSuccess on the outer
     * model.
     */
    public static void notifyResult(CameraScreenshotModel model, int what, Object obj) {
        model.resultSuccess(what, obj);
    }

    /**
     * configProtectionRegion
     */
    @Override
    public void savePrivacyZone() {
        if (mMQTTCamera.querySupportByDPCode("motion_area")) {
            if (designatedScreen != null) {
                String json = JSON.toJSONString(designatedScreen);
                mMQTTCamera.publishDp("motion_area", json, new IPublishDpsCallback() {

                    @Override
                    public void onFailure(String dps, String error) {
                        mHandler.sendMessage(MessageFactory.getMessage(10001, 1));
                    }

                    // 10001 is reported as a success from this callback. The other callback method
                    // sends 10001 with arg1 set to 1.
                    @Override
                    public void onSuccess() {
                        notifyResult(CameraScreenshotModel.this, 10001, null);
                    }
                });
            }
        }
    }

    /**
     * Sets the single motion region from the given screen rectangle.
     */
    @Override
    public void setPrivacyZoneRegion(int startX, int startY, int endX, int endY) {
        if (designatedScreen == null) {
            designatedScreen = new CameraMotionDesignatedScreenBean();
        }
        // The count is forced to 1 and only region 0 is replaced, whatever a previously loaded
        // bean held.
        designatedScreen.setNum(1);
        // Raw screen coordinates go to AlarmDpHelper together with the display scale factors and
        // the fixed 19.2 and 10.8 arguments.
        CameraMotionDesignatedScreenBean.Region alarmRegion = AlarmDpHelper.buildRegion(
                startX, startY, endX, endY,
                DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2F, 10.8F);
        designatedScreen.setRegion0(alarmRegion);
    }

    /**
     * getProtectionRegion
     */
    @Override
    public void queryPrivacyZone() {
        if (mMQTTCamera.querySupportByDPCode("motion_area")) {
            String result = mMQTTCamera.queryValueByDPCode("motion_area", String.class);
            if (!TextUtils.isEmpty(result)) {
                try {
                    // designatedScreen is reassigned only when parsing succeeds, so a failed parse
                    // keeps the previous bean.
                    designatedScreen = JSON.parseObject(result, CameraMotionDesignatedScreenBean.class);
                    mHandler.sendMessage(MessageFactory.getMessage(10002, 0, designatedScreen));
                } catch (Exception e) {
                    mHandler.sendMessage(MessageFactory.getMessage(10002, 1));
                }
            } else {
                mHandler.sendMessage(MessageFactory.getMessage(10002, 1));
            }
        }
    }

    @Override
    public String getDevId() {
        return mDeviceBean == null ? null : mDeviceBean.getDevId();
    }
}
