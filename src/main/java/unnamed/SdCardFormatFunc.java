/*
 * Camera settings entry showing an SD-card format button framed by spacer rows. Every press is
 * handed off to the caller's Handler as a message rather than acted on here.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class SdCardFormatFunc extends BaseCameraFunc {
    /**
     * Set by the constructor; when true, a spacer is placed above the button.
     */
    public boolean showLeadingSpace;

    public SdCardFormatFunc(ITuyaMqttCameraDeviceManager cameraManager, boolean showLeadingSpace) {
        super(cameraManager);
        this.showLeadingSpace = showLeadingSpace;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera != null && mMQTTCamera.isSupportSdCardFormat();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // With showLeadingSpace false the list holds 2 items (button, spacer); with it true it
        // holds 3 (spacer, button, spacer).
        if (showLeadingSpace) {
            list.add(new SpaceItem());
        }
        // The label comes straight from ipc_sdcard_format rather than from getNameResId, which
        // returns 0 for this class.
        IDisplayableItem item = DelegateUtil.generateButtonItem(getId(), context.getString(CameraStringRes.ipc_sdcard_format));
        list.add(item);
        list.add(new SpaceItem());
        return list;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String dynamicTypeName() {
        return null;
    }

    @Override
    public String getId() {
        return "FuncSDCardFormat";
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean isTurn, Handler handler) {
        // id, operate_type and isTurn are all ignored. Every operation posts the same empty
        // message 2064, so handler must be non-null, and whatever processes that message does the
        // actual work.
        handler.sendEmptyMessage(2064);
    }
}
