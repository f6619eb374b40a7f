/*
 * Provides the PIR row for the camera settings list. It reads whether PIR is supported and its
 * current value from the mMQTTCamera set by the base class. It turns that value into one
 * check-click item whose status text names the sensitivity level. Clicking the row only sends
 * msgWhat to the handler passed in, so the screen that owns the handler must act on that message.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class PirSettingPresenter extends BaseCameraFunc {
    public int msgWhat;

    /**
     * msgWhat becomes the message what that is sent to the handler when the item is clicked.
     */
    public PirSettingPresenter(ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager, int msgWhat) {
        super(iTuyaMqttCameraDeviceManager);
        this.msgWhat = msgWhat;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera.isPirSupported();
    }

    public Object getCurrentValue() {
        return mMQTTCamera.getPirValue();
    }

    public String getStatusText(Context context) {
        String value = String.valueOf(getCurrentValue());
        // The current value is turned into a string and compared with each PirMode dp value in the
        // order CLOSE, LOW, MID, HIGH, OPEN. The first match picks its status string. No match,
        // including a null value, which becomes "null", yields the literal "None".
        return PirMode.CLOSE.getDpValue().equals(value) ? context.getString(StringRes10.ipc_settings_status_off) : PirMode.LOW.getDpValue().equals(value) ? context.getString(StringRes10.ipc_settings_status_low) : PirMode.MID.getDpValue().equals(value) ? context.getString(StringRes10.ipc_settings_status_mid) : PirMode.HIGH.getDpValue().equals(value) ? context.getString(StringRes10.ipc_settings_status_high) : PirMode.OPEN.getDpValue().equals(value) ? context.getString(StringRes10.ipc_settings_status_on) : "None";
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_pir_switch;
    }

    @Override
    public String getId() {
        return ((CameraNotifyModel.Action) null).PIR.name();
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_pirFuncCfgItem";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        ArrayList<IDisplayableItem> arrayList = new ArrayList();
        // Always returns exactly one item, keyed by getId() and labelled with the name resource.
        // Its subtitle is computed at build time, so it does not update until the list is rebuilt.
        arrayList.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getStatusText(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return arrayList;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE operate_type, boolean b, Handler handler) {
        // Only CLICK triggers anything; the key and boolean arguments are ignored, and other
        // operate types do nothing.
        if (operate_type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(this.msgWhat);
        }
    }
}
