/*
 * Camera setting for sound detection sensitivity, shown as a title row followed by two check rows,
 * high then low. Each check row's id is this func's id followed by the DpLevel2 constant name. A
 * row is checked when its level's dp value ends with the device's current value. onOperate
 * reverses the id scheme: it strips the func id prefix, maps the rest back to a DpLevel2, and
 * sends that level to the camera through x4.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class SoundSensitivityFunc extends BaseCameraFunc {

    /**
     * 声音监测灵敏度
     */
    public SoundSensitivityFunc(ITuyaMqttCameraDeviceManager iTuyaIPCCore) {
        super(iTuyaIPCCore);
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivityMode";
    }

    public Object getSensitivityValue() {
        return mMQTTCamera.l0();
    }

    public String getSensitivityTitle(Context context) {
        return context.getString(StringIds.ipc_sound_sensitivity_select);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem("", getSensitivityTitle(context)));
        String[] titles = {
                context.getString(StringIds.ipc_sound_sensitivity_high),
                context.getString(StringIds.ipc_sound_sensitivity_low)
        };
        DpLevel2[] values = {DpLevel2.HIGH,
                DpLevel2.LOW};
        NormaItem.LOCATE[] locates = {NormaItem.LOCATE.START,
                NormaItem.LOCATE.END};
        // l0() is cast to String; a null result makes endsWith throw NullPointerException.
        String value = (String) getSensitivityValue();
        for (int i = 0; i < values.length; i++) {
            // Example: the row ids become "FuncSoundSensitivityModeHIGH" and
            // "FuncSoundSensitivityModeLOW".
            list.add(DelegateUtil.generateCheckItem(getId() + values[i].name(), titles[i], locates[i], values[i].getDpValue().endsWith(value)));
        }
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        String level = id.substring(getId().length(), id.length());
        // valueOf throws IllegalArgumentException when the suffix is not a DpLevel2 name, so ids
        // must come from the rows built above.
        DpLevel2 sensitivity = DpLevel2.valueOf(level);
        mMQTTCamera.x4(sensitivity);
    }


    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
