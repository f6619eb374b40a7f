/*
 * Camera-settings entry that shows the current image quality as one clickable row. A click sends a
 * message carrying a quality level to the handler given to onOperate. The level and label are
 * recomputed from KeyValueStore each time the text is requested. onOperate sends whatever level
 * that last computation left in qualityLevel. Support comes from the MQTT camera's image-quality
 * check.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class ImageQualityItem extends BaseCameraFunc {
    public Handler handler;
    public String deviceId;
    public int messageWhat;
    /**
     * These hold the results of updateQualityLevel and stay empty and 0 until getQualityText runs,
     * so a click before the row is built sends level 0.
     */
    public String qualityText = "";
    public int qualityLevel = 0;

    public ImageQualityItem(ITuyaMqttCameraDeviceManager deviceManager, String deviceId, int messageWhat, SafeHandler handler) {
        super(deviceManager);
        this.deviceId = deviceId;
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    public String getQualityText(Context context) {
        updateQualityLevel(context);
        return qualityText;
    }

    public final void updateQualityLevel(Context context) {
        // A stored value of 0 or 4 gives level 4 with the HD label. Any other value, for example 1
        // or 2, gives level 2 with the SD label.
        int hdValue = KeyValueStore.getInt("image_quality_hd_" + deviceId);
        if (hdValue != 0 && hdValue != 4) {
            qualityLevel = 2;
            qualityText = context.getString(StringRes10.ipc_basic_image_quality_sd);
        } else {
            qualityLevel = 4;
            qualityText = context.getString(StringRes10.ipc_basic_image_quality_hd);
        }
    }

    @Override
    public String dynamicTypeName() {
        // The type name matches the id returned by getId.
        return "cameraSetting_irImageQualityCfgItem";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Building the row calls getQualityText, which refreshes qualityLevel from storage before
        // any later click.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getQualityText(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public String getId() {
        return "cameraSetting_irImageQualityCfgItem";
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_basic_image_quality;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera.isImageQualitySupported();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        // Only CLICK is handled; every other operate type and the checked flag are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            // The level sent is 2 or 4 once updateQualityLevel has run. The what code is the one
            // given to the constructor, not a fixed value.
            bundle.putInt("extra_camera_image_quality", this.qualityLevel);
            message.setData(bundle);
            message.what = this.messageWhat;
            handler.sendMessage(message);
        }

    }
}
