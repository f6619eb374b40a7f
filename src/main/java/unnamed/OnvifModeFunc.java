package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The ONVIF IP type of a camera ("onvif_iptype_config": 0 dynamic, 1 static), one choice row for
 * each. Checking one sends it to the camera; message 16 tells the page that the operation ended.
 */
public class OnvifModeFunc extends BaseCameraFunc {
    public static final int MSG_OPERATE_DONE = 16;

    public OnvifModeFunc(ITuyaMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return "FuncOnvifMode";
    }

    @Override
    public int getNameResId() {
        return StringRes10.onvif_ip_type_config;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("onvif_iptype_config");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        Integer type = mMQTTCamera.queryValueByDPCode("onvif_iptype_config", Integer.class);
        boolean isStatic = type != null && type == 1;
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckItem(getId() + 0, context.getString(StringRes10.onvif_ip_type_dynamic), NormaItem.LOCATE.START, !isStatic));
        list.add(DelegateUtil.generateCheckItem(getId() + 1, context.getString(StringRes10.onvif_ip_type_static), NormaItem.LOCATE.END, isStatic));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
        if (type != ICameraFunc.OPERATE_TYPE.CHECK || !value) {
            handler.sendEmptyMessage(MSG_OPERATE_DONE);
            return;
        }
        int ipType = Integer.parseInt(id.substring(getId().length()));
        mMQTTCamera.publishDp("onvif_iptype_config", ipType, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(MSG_OPERATE_DONE);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                handler.sendEmptyMessage(MSG_OPERATE_DONE);
            }
        });
    }
}
