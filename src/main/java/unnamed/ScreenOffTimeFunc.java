package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's off time (data point screen_off_time) as a seek bar over its value schema, shown
 * when the camera has the data point, a value and a value schema.
 */
public class ScreenOffTimeFunc extends BaseCameraFunc {

    public ScreenOffTimeFunc(ITuyaMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return "screen_off_time";
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera.querySupportByDPCode("screen_off_time");
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_screen_off_time;
    }

    /** The bar's value is sent by the screen through its panel's publishDp. */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        Integer value = mMQTTCamera.queryValueByDPCode("screen_off_time", Integer.class);
        ValueSchemaBean schema = mMQTTCamera.getSchemaBean("screen_off_time", ValueSchemaBean.class);
        if (value == null || schema == null) {
            return items;
        }
        SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(), context.getString(getNameResId()), value);
        item.setMax(schema.max);
        item.setMin(schema.min);
        item.setStep(schema.step);
        item.setUnit(schema.unit == null ? "" : schema.unit);
        items.add(item);
        return items;
    }
}
