/*
 * Sends an ONVIF password change to a camera and reports the outcome through the handler passed
 * in. changePassword converts the request map to JSON and publishes it on the "onvif_change_pwd"
 * data point. Once the publish succeeds, it reads that data point back and maps its "res" field to
 * a message: what 1 for "ok", and what 2 for "failed", a parse error or a publish failure.
 * mMQTTCamera and mHandler come from BaseCameraPresenter.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifChangePwdModel;

import java.util.Map;

public class CameraOnvifPwdModel extends BaseCameraPresenter implements ICameraOnvifChangePwdModel {
    public CameraOnvifPwdModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void changePassword(final Map<String, String> requestBuilder) {
        mMQTTCamera.publishDp("onvif_change_pwd", JSON.toJSON(requestBuilder), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                try {
                    // Reads the camera's reply from the same data point just published; a null
                    // value sends no message at all.
                    JSONObject ensureObj = mMQTTCamera.queryValueByDPCode("onvif_change_pwd", JSONObject.class);
                    if (ensureObj == null) {
                        return;
                    }
                    String resCode = ensureObj.getString("res");
                    // A "res" other than "ok" or "failed", including a missing one, also sends no
                    // message, so the handler never hears a result.
                    if ("ok".equals(resCode)) {
                        //操作成功
                        mHandler.sendEmptyMessage(1);
                    } else if ("failed".equals(resCode)) {
                        // fastjson's getIntValue gives 0 when errcode is missing.
                        int errCode = ensureObj.getIntValue("errcode");
                        Message msg = new Message();
                        msg.what = 2;
                        // what 2 carries an Integer errcode here but a String on the other
                        // failures below, so the handler must accept both types.
                        msg.obj = errCode;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Parse failures are logged and reported as a failure.
                    CameraLogger.log("CameraOnvifChangePwdModel", "json parse error");
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Only errorMsg is forwarded; errorCode is not passed on.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }
        });
    }
}
