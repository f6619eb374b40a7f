/*
 * Builds the PIR sensitivity slider for the camera settings list. The current value, max, min,
 * step and unit all come from mMQTTCamera. The id is always "w62", and the title comes from
 * getTitle because getNameResId returns 0. onOperate does nothing, so slider changes are not
 * handled in this class.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class PirSensitivityFunc extends BaseCameraFunc {

    public static final String functionId = "w62";

    /**
     * Returns the camera's raw value as an Object, or null when no camera is attached.
     */
    public Object getSensitivity() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.getPirSensitivity();
        } else {
            return null;
        }
    }

    public PirSensitivityFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    public String getTitle(Context context) {
        return context.getString(StringRes10.ipc_pir_sensitivity);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        displayableItems.add(new SpaceItem());
        // The slider is added only with a camera, a non-null value, and a value whose text form is
        // not empty.
        if (null != mMQTTCamera
                && null != getSensitivity()
                && !TextUtils.equals("", getSensitivity() + "")) {
            try {
                // Parsing the text form accepts both an Integer and a numeric String. A
                // non-numeric value throws, the catch below logs it, and only the spacer is
                // returned.
                SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(), getTitle(context), Integer.parseInt(getSensitivity() + ""));
                item.setMax(mMQTTCamera.getPirSensitivityMax());
                item.setMin(mMQTTCamera.getPirSensitivityMin());
                item.setStep(mMQTTCamera.getPirSensitivityStep());
                item.setUnit(mMQTTCamera.getPirSensitivityUnit());
                displayableItems.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The list always holds at least the leading spacer.
        return displayableItems;
    }

    @Override
    public String getId() {
        return functionId;
    }

    @Override
    public void onOperate(String sensitivity, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        // Unsupported when no camera is attached or the camera reports no PIR sensitivity.
        return mMQTTCamera != null && mMQTTCamera.isSupportPirSensitivity();
    }
}
