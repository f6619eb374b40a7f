package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of camera functions, filled at construction with one ChimeCameraFunc. It turns the
 * supported functions into display items behind a leading SpaceItem(20). It routes check toggles
 * to the first function whose id matches the data point id. It also forwards ring-tune data point
 * updates to the handler.
 */
public class CameraFuncPanel2 extends BaseCameraPresenter {
    public String tag = CameraFuncPanel.class.getSimpleName();
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public CameraFuncPanel2(Context context, String deviceId, SafeHandler mHandler) {
        super(context, deviceId, mHandler);
        initFuncs();
    }


    public List<IDisplayableItem> getDisplayItems() {
        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes too.
        displayItems.clear();
        displayItems.add(new SpaceItem(20));
        for (ICameraFunc cameraFunc : cameraFuncs) {
            if (cameraFunc.isSupport()) {
                List<IDisplayableItem> items = cameraFunc.getDisplayableItemClassType(mContext);
                displayItems.addAll(items);
            }
        }
        return displayItems;
    }


    public final void initFuncs() {
        cameraFuncs.add(new ChimeCameraFunc(mMQTTCamera));
    }

    public void checkFunc(String dpId, boolean checked) {
        for (ICameraFunc cameraFunc : cameraFuncs) {
            // Matches on an exact id or on an id prefix of dpId; break stops at the first match in
            // list order.
            if (cameraFunc.getId().equals(dpId) || dpId.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(dpId, ICameraFunc.OPERATE_TYPE.CHECK, checked, mHandler);
                break;
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String code) {
        super.onDeviceDpUpdate(code);
        if ("vth_chime_ring_tune".equals(code)) {
            // Sends message 101 to the handler only for the ring tune code, after the base class
            // has handled the update.
            mHandler.sendEmptyMessage(101);
        }
    }
}
