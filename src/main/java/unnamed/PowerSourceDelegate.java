package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only row that shows the current power source. onOperate ignores every input.
 */
public class PowerSourceDelegate extends BaseCameraFunc {

    public PowerSourceDelegate(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    public String getLocalizedName(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera != null && mMQTTCamera.q2();
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_electric_power_source;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();

        String currentSource = null;
        // The value goes through its string form. A non-integer string throws
        // NumberFormatException, and codes other than 0 or 1 leave the subtitle null.
        int sourceCode = Integer.parseInt(String.valueOf(mMQTTCamera.A1()));
        if (sourceCode == 0) {//电池
            currentSource = context.getString(StringRes10.ipc_electric_power_source_batt);
        } else if (sourceCode == 1){//市电
            currentSource = context.getString(StringRes10.ipc_electric_power_source_wire);
        }
        IDisplayableItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), getLocalizedName(context),
                currentSource, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false);

        displayableItems.add(checkClickItem);
        displayableItems.add(new SpaceItem());
        return displayableItems;
    }

    @Override
    public void onOperate(String data, ICameraFunc.OPERATE_TYPE type, boolean touchOn, Handler handler) {
    }

    @Override
    public String getId() {
        // The id is the enum constant's name.
        return CameraNotifyModel.Action.ELECTRIC_MODE.name();
    }
}
