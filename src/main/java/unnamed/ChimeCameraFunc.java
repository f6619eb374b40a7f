package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The indoor station's chime tune (data point vth_chime_ring_tune): one check row per value of its
 * enum schema, the current one checked. A row's id is this function's id followed by its value;
 * checking a row sends that value, and the list is drawn again (message 101) when the camera answers.
 */
public class ChimeCameraFunc extends BaseCameraFunc {

    public ChimeCameraFunc(ITuyaMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return "vth_chime_ring_tune";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(getId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        EnumSchemaExBean schema = mMQTTCamera.getSchemaBean(getId(), EnumSchemaExBean.class);
        String current = mMQTTCamera.queryValueByDPCode(getId(), String.class);
        if (schema != null) {
            for (String tune : schema.getRange()) {
                items.add(DelegateUtil.generateCheckItem(getId() + tune, tune, NormaItem.LOCATE.MIDDLE, tune.equals(current)));
            }
        }
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
        mMQTTCamera.publishDp(getId(), id.substring(getId().length()), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                handler.sendEmptyMessage(101);
            }
        });
    }
}
