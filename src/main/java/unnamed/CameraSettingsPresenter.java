/*
 * Presenter for a camera settings screen. It holds a list of function objects, builds the
 * displayed rows from those that report support, and routes clicks and slider changes to them. A
 * volume change is sent to the camera through mMQTTCamera. The camera's later VOICE_VOLUME_SETTING
 * notification is turned into success (message 1, with the stored volume) or failure (message 2).
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraVoiceVolumeAdjust;

import java.util.ArrayList;
import java.util.List;

/**
 * mqtt ipc Settings
 *
 */

public class CameraSettingsPresenter extends BaseCameraPresenter implements ICameraVoiceVolumeAdjust {

    public List<ICameraFunc> funcs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();
    /**
     * Last value sent by onProgressChanged. It is echoed back in the success message when the
     * camera confirms the change.
     */
    public int volume;

    public CameraSettingsPresenter(final Context context, final String devId, final SafeHandler safeHandler) {
        super(context, devId, safeHandler);
        initFuncs();
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        return buildDisplayItems();
    }

    /**
     * Clears and refills the same displayItems list on every call, so a list returned earlier also
     * shows the new contents. Funcs that are not supported add no rows.
     */
    public final List<IDisplayableItem> buildDisplayItems() {
        displayItems.clear();
        for(ICameraFunc func : funcs){
            if(func.isSupport()){
                displayItems.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return displayItems;
    }

    /**
     * 所有Func都添加在这里，是否显示根据isSupport来判断
     */
    public final void initFuncs() {
        // The MQTT func is added even when mMQTTCamera is null. The mic title row is added only
        // when the camera reports a mic.
        funcs.add(new MqttCameraFunc(mMQTTCamera));
        if(mMQTTCamera != null && mMQTTCamera.isSupportMic()){
            TitleFunc audioFunc = new TitleFunc(-1);
            audioFunc.setTitleRes(R2.ipc_settings_device_mic);
            funcs.add(audioFunc);
        }
        // The volume func is always added last, so its rows come after the others in
        // buildDisplayItems.
        ICameraFunc volumeFunc = new VolumeAdjustFunc(1412, mMQTTCamera);
        funcs.add(volumeFunc);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() == CameraNotifyModel.Action.VOICE_VOLUME_SETTING) {
            if (cameraNotifyModel.getStatus() == 1) {
                resultSuccess(1, volume);
            } else {
                resultError(2, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
            }
        }
    }

    @Override
    public void onProgressChanged(String funcId, int value) {
        // Only the id "FuncVolumeAdjust" is handled. Changes from any other slider are ignored.
        if (TextUtils.equals(funcId, "FuncVolumeAdjust")) {
            volume = value;
            mMQTTCamera.setVoiceVolume(volume);
        }
    }

    @Override
    public void onItemClick(String funcId) {
        for(ICameraFunc cameraFunc : funcs){
            // Every func whose id matches receives the click, not only the first. getId() must not
            // return null.
            if(cameraFunc.getId().equals(funcId)){
                cameraFunc.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CLICK,false, mHandler);
            }
        }
    }
}
