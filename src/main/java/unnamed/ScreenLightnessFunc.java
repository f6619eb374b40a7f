/*
 * Exposes a camera's "screen_lightness" data point as a settings entry: support is read from the
 * device's data points, and getDisplayableItemClassType turns the current value and its value
 * schema into one seek-bar item with min, max, step and unit. The list stays empty when the camera
 * manager, the value or the schema is missing, or when building the item throws.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;

import java.util.ArrayList;
import java.util.List;

public class ScreenLightnessFunc extends BaseCameraFunc {

    public String tag = ScreenLightnessFunc.class.getSimpleName();
    public ScreenLightnessFunc(ITuyaMqttCameraDeviceManager mCameraSettings) {
        super(mCameraSettings);
    }

    @Override
    public String getId() {
        return "screen_lightness";
    }

    @Override
    public boolean isSupport() {
        // The entry is offered only when the device reports this data point code.
        return mMQTTCamera.querySupportByDPCode("screen_lightness");
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean value, Handler handler) {
    }

    @Override
    public int getNameResId() {
        return CameraStringRes.ipc_setting_screen_lightness;
    }

    public Object getLightnessValue() {
        // When this returns null the list method builds no item.
        return mMQTTCamera.queryValueByDPCode("screen_lightness", Integer.class);
    }

    /**
     * 用于排计显示名
     */
    public String getDisplayName(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        if (mMQTTCamera == null) {
            return itemList;
        }

        if (getLightnessValue() == null) {
            return itemList;
        }

        try {
            SeekBarWithTitleItem seekBarWithTitleItem = DelegateUtil
                    .generateSeekBarWithTitleItem(getId(), getDisplayName(context), (Integer) getLightnessValue());
            ValueSchemaBean valueSchemaBean = mMQTTCamera.getSchemaBean("screen_lightness", ValueSchemaBean.class);


            if (null != valueSchemaBean) {
                // A schema without a unit falls back to a percent sign.
                String unit = TextUtils.isEmpty(valueSchemaBean.unit) ? "%" : valueSchemaBean.unit;
                seekBarWithTitleItem.setMax(valueSchemaBean.max);
                seekBarWithTitleItem.setMin(valueSchemaBean.min);
                seekBarWithTitleItem.setStep(valueSchemaBean.step);
                seekBarWithTitleItem.setUnit(unit);
                itemList.add(seekBarWithTitleItem);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return itemList;
    }
}
