package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The siren sounds the camera offers (data point siren_sound, an enum), one check row each, the
 * current one checked. Checking a row hands its value to the page (message 10008).
 */
public class SirenSoundFunc extends BaseCameraFunc {
    public SirenSoundFunc(ITuyaMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return "FuncSirenSound";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_siren;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("siren_sound");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        EnumSchemaExBean schema = mMQTTCamera.getSchemaBean("siren_sound", EnumSchemaExBean.class);
        if (schema == null || schema.getRange() == null) {
            return items;
        }
        String current = mMQTTCamera.queryValueByDPCode("siren_sound", String.class);
        for (String value : schema.getRange()) {
            String title = context.getString(R.string.ipc_siren_sound_item, value.replace("item_", ""));
            items.add(DelegateUtil.generateCheckItem(getId() + value, title, NormaItem.LOCATE.MIDDLE, value.equals(current)));
        }
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CHECK && checked) {
            handler.sendMessage(Message.obtain(handler, 10008, id.substring(getId().length())));
        }
    }
}
