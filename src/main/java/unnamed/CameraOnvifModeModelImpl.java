/*
 * Holds the camera's settings-panel functions and turns them into displayable rows. The
 * constructor registers the function list once. getSettingList rebuilds the rows from that list on
 * every call, and operate routes a row's action back to the function whose id owns that row.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifModeModel;

import java.util.ArrayList;
import java.util.List;

public class CameraOnvifModeModelImpl extends BaseCameraPresenter implements ICameraOnvifModeModel {
    public final List<ICameraFunc> funcs = new ArrayList<>();
    public final List<IDisplayableItem> items = new ArrayList<>();

    public CameraOnvifModeModelImpl(Context context, SafeHandler mHandler, String id) {
        super(context, id, mHandler);
        initFuncs();
    }

    public final void initFuncs() {
        funcs.add(new OnvifModeFunc(mMQTTCamera));
    }


    /**
     * Rows always begin with a spacer, followed by each supported function's rows in registration
     * order; unsupported functions add nothing.
     */
    public final void buildItems() {
        items.clear();
        items.add(new SpaceItem());
        for (ICameraFunc cameraFunc : funcs) {
            if (cameraFunc.isSupport()) {
                items.addAll(cameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getSettingList() {
        buildItems();
        // Returns the shared field, so the next getSettingList() call clears and refills the same list the
        // caller holds.
        return items;
    }

    @Override
    public void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean value) {
        for (ICameraFunc func : funcs) {
            // A function matches by exact id or when its id is a prefix of the row id, so row
            // "A_1" reaches function "A"; only the first match in list order runs, then the loop
            // stops.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, value, mHandler);
                break;
            }
        }
    }
}
