/*
 * Model for the record-mode settings. It holds a list of camera functions and builds displayable
 * rows from the ones the device supports. It routes user operations to the matching function,
 * which reports through the shared handler.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraRecordModeModel;

import java.util.ArrayList;
import java.util.List;

public class CameraRecordModeModel extends BaseCameraPresenter implements ICameraRecordModeModel {
    public List<IDisplayableItem> displayableItems = new ArrayList<>();
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();

    public CameraRecordModeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // Field initializers have already run after the super constructor, so cameraFuncs exists
        // when initFuncs adds to it.
        initFuncs();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItems() {
        // The list is rebuilt on each call by clearing and refilling the same object, so a caller
        // holding an earlier result sees it change.
        refreshDisplayableItems();
        return displayableItems;
    }

    @Override
    public void dispatchOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean isClose) {
        for (ICameraFunc cameraFunc : cameraFuncs) {
            // A function matches on an exact id or when the id starts with that function's id;
            // only the first match gets the operation.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id,operate_type,isClose,mHandler);
                break;
            }
        }
    }

    /**
     * Registers a single RecordModeFunc bound to the inherited camera, so cameraFuncs holds one
     * entry.
     */
    public final void initFuncs() {
        cameraFuncs.add(new RecordModeFunc(118,mMQTTCamera));
    }

    public final void refreshDisplayableItems() {
        displayableItems.clear();
        // If the first function is unsupported, nothing is shown at all; otherwise every supported
        // function adds its rows in list order.
        if (cameraFuncs.get(0).isSupport()) {//首个dp为总开关
            for (ICameraFunc cameraFunc : cameraFuncs) {
                if (cameraFunc.isSupport()) {
                    displayableItems.addAll(cameraFunc.getDisplayableItemClassType(mContext));
                }
            }
        }
    }

}
