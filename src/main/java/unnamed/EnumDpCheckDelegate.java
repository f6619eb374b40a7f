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
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Camera setting with one check item per value of dpCode. Values appear in schema range order, and
 * only those with a label in enumNames.
 */
public class EnumDpCheckDelegate extends BaseCameraFunc {
    public final ITuyaMqttCameraDeviceManager deviceManager;
    /**
     * Item ids are this prefix followed by the enum value. onOperate strips the prefix to recover
     * the value.
     */
    public final static String ID = "p52";
    public final String dpCode;
    public final HashMap<String, String> enumNames;

    public EnumDpCheckDelegate(ITuyaMqttCameraDeviceManager deviceManager, String dpCode, HashMap<String, String> enumNames) {
        super(deviceManager);
        this.deviceManager = deviceManager;
        this.dpCode = dpCode;
        this.enumNames = enumNames;
    }

    @Override
    public boolean isSupport() {
        return deviceManager != null && deviceManager.querySupportByDPCode(dpCode);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        // A null schema yields only the spacer. A null current value leaves every item unchecked.
        EnumSchemaExBean enumSchemaExBean = deviceManager.getSchemaBean(dpCode, EnumSchemaExBean.class);
        String currentEnum = deviceManager.queryValueByDPCode(dpCode, String.class);
        if (enumSchemaExBean != null) {
            List<String> range = enumSchemaExBean.getRange();
            for (String enumValue : range) {
                if (enumNames.containsKey(enumValue)){
                    list.add(DelegateUtil.generateCheckItem(getId() + enumValue, enumNames.get(enumValue), NormaItem.LOCATE.MIDDLE, enumValue.equals(currentEnum)));
                }
            }
        }
        return list;
    }

    @Override
    public void onOperate(String data, ICameraFunc.OPERATE_TYPE type, boolean touchOn, final Handler handler) {
        if (deviceManager != null) {
            // data must begin with getId(). For example, "p52high" gives "high". A shorter string
            // throws.
            String enumValue = data.substring(this.getId().length());
            deviceManager.publishDp(dpCode, enumValue, new IPublishDpsCallback() {
                @Override
                public void onSuccess() {
                    // Success posts 1327 and failure posts 1328 to the caller's handler.
                    handler.sendEmptyMessage(1327);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    handler.sendEmptyMessage(1328);
                }
            });
        }
    }

    @Override
    public String getId() {
        return ID;
    }
}
