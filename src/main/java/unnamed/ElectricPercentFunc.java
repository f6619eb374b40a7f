/*
 * Battery entry for the camera settings list. It yields one non-interactive check-click item whose
 * value is either a charging label or a percentage. The entry exists only when the manager is
 * present and reports battery support. Operating on it does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.Constants;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 剩余电量
 */

public class ElectricPercentFunc extends BaseCameraFunc {


    public ElectricPercentFunc(ITuyaMqttCameraDeviceManager mCameraInfoLiveData) {
        super(mCameraInfoLiveData);
    }

    @Override
    public String getId() {
        return CameraFuncTypes.Action.ELECTRIC.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_percentage;
    }

    public String getTitle(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> checkClickItemList = new ArrayList<>();
        // The raw battery value comes from the manager as an object and is unboxed to an int.
        int electricity = (Integer) mMQTTCamera.getElectricValue();

        CheckClickItem checkClickItem;
        // A value of 0 is shown as the charging text, not as "0%".
        if (electricity == 0) {
            checkClickItem = DelegateUtil.generateCheckClickItem(
                    getId(),
                    getTitle(context),
                    context.getString(R.string.ipc_electric_power_charging),
                    NormaItem.LOCATE.START,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false);
        } else {
            // The display type stays 0 unless the device reports one as an Integer.
            int electricityShowType = 0;
            if (mMQTTCamera.hasElectricDisplayType() && mMQTTCamera.getElectricDisplayType() instanceof Integer)
                electricityShowType = (int) mMQTTCamera.getElectricDisplayType();
            // Only type 1 shows the raw value, so raw 80 with type 1 reads "80%". Every other type
            // first maps the value through Constants.displayElectircValue.
            if (electricityShowType != 1)
                electricity = Constants.displayElectircValue(electricity);
            checkClickItem = DelegateUtil.generateCheckClickItem(
                    getId(),
                    getTitle(context),
                    electricity + "%",
                    NormaItem.LOCATE.START,
                    CheckClickItem.CHECK_STATUS.NONE, false);
        }
        checkClickItemList.add(checkClickItem);
        return checkClickItemList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isChecked, Handler handler) {
    }

    @Override
    public boolean isSupport() {
        // A null manager counts as unsupported, which keeps the other methods from being reached
        // without one.
        return mMQTTCamera != null && mMQTTCamera.isElectricSupported();
    }
}
