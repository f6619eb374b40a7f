/*
 * Presenter for the camera station detection settings. The constructor registers a single
 * StationAlarmFunc, and getDisplayableItems rebuilds the item list from every func whose isSupport
 * is true. operateItem routes a tapped item id to the first func whose id equals it or is a prefix
 * of it. Siren sound change events from the camera are passed on as result 10009.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectStationDetectionAlarmModel;

import java.util.ArrayList;
import java.util.List;

public class StationDetectionPresenter extends BaseCameraPresenter implements ICameraSelectStationDetectionAlarmModel {

    public List<ICameraFunc> cameraFuncs = new ArrayList<ICameraFunc>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public StationDetectionPresenter(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initFuncs();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItems() {
        refreshItems();
        // The same list instance is returned every time and cleared on the next call, so callers
        // holding it see it change.
        return displayItems;
    }

    @Override
    public void operateItem(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean on) {
        ICameraFunc uit;
        for (ICameraFunc selectFunc : cameraFuncs) {
            // Prefix matching lets composite item ids, such as a func id followed by an option
            // value, reach their func. An id that matches no func is ignored.
            if (selectFunc.getId().equals(id) || id.startsWith(selectFunc.getId())) {
                uit = selectFunc;
                uit.onOperate(id, operate_type, on, mHandler);
                break;
            }
        }

    }

    public final void initFuncs() {
        cameraFuncs.add(new StationAlarmFunc(mMQTTCamera));
    }

    public final void refreshItems() {
        displayItems.clear();
        for (ICameraFunc cameraFunc : cameraFuncs) {
            if (cameraFunc.isSupport()) {
                displayItems.addAll(cameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        switch (model.getAction()) {
            case STATION_SIREN_SOUND:
                resultSuccess(10009, model.getObj());
                break;
            default:
                break;
        }
    }

    /**
     * Prefixes the value with "item_" when missing and sends it to the camera.
     *
     * @param dpValue
     */
    @Override
    public void setSirenSound(String dpValue) {
        // The check uses contains, not startsWith, so a value with "item_" anywhere is sent
        // unchanged. A null value throws NullPointerException.
        if (!dpValue.contains("item_")) {
            dpValue = "item_" + dpValue;
        }
        mMQTTCamera.publishSirenSound(dpValue);
    }
}
