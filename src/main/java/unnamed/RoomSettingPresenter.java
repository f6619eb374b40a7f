/*
 * Connects a room settings view to a RoomSettingModel, which the constructor builds with the
 * inherited mHandler. handleMessage turns message codes 1 to 5 into view calls or a toast; codes
 * 1, 3, 4 and 5 read a Result from msg.obj. addDevicesToRoom and updateRoomName only delegate to
 * the model. saveDeviceOrder calls WiserCommonBusiness itself, and on success it updates the local
 * room relations and device display orders before notifying the view.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.main.view.api.view.IRoomSettingView;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.DeviceRelationEntityVO;
import com.tuya.smart.wiserlib.WiserCommonBusiness;
import com.tuya.smart.wiserlib.WiserResIdBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomSettingPresenter extends BasePresenter {
    public Context context;
    public IRoomSettingModel model;
    public IRoomSettingView view;

    public RoomSettingPresenter(Context mContext, 
                                IRoomSettingView mview) {
        this.context = mContext;
        this.view = mview;
        this.model = new RoomSettingModel(mContext, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = null;
        switch (msg.what) {
            // Code 1 expects Result.obj to be a map whose "inRoom" and "outRoom" entries are
            // device lists; both go to view.g, in-room list first, and a missing key passes null.
            case 1:
                result = (Result) msg.obj;
                Map<String, Object> map = (Map<String, Object>) result.obj;
                List<DeviceInRoomBean> inDevs = (List<DeviceInRoomBean>) map.get("inRoom");
                List<DeviceInRoomBean> outDevs = (List<DeviceInRoomBean>) map.get("outRoom");
                view.g(inDevs, outDevs);
                break;
            case 2:
                view.l0();
                break;
            case 3:
                result = (Result) msg.obj;
                // Code 3 reports the Result's error code and message through view.O3, the same
                // call saveDeviceOrder makes when its request fails.
                view.O3(result.errorCode, result.error);
                break;
            case 4:
                result = (Result) msg.obj;
                // Code 4 casts Result.obj to String, so any other payload type throws
                // ClassCastException here.
                view.e9((String)result.obj);
                break;
            case 5:
                result = (Result) msg.obj;
                // Code 5 shows the error as a toast through the application context, not through
                // the view.
                ToastUtil.showToast(context.getApplicationContext(), result.getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    @Override
    public void onDestroy() {
        // After these are cleared, addDevicesToRoom and updateRoomName would dereference a null
        // model, so the presenter must not be used past this point.
        context = null;
        view = null;
        model = null;
        super.onDestroy();
    }


    public void addDevicesToRoom(TRoomBean roomBean, long groupId, ArrayList<DeviceInRoomBean> dataList) {
        model.b6(roomBean, groupId, dataList);
    }

    public void updateRoomName(TRoomBean roomBean, String name){
        model.u2(roomBean, name);
    }

    public void saveDeviceOrder(List<DeviceInRoomBean> datas, final TRoomBean current) {

        // Devices with no DeviceBean in the home data cache are dropped, and the rest keep the
        // order of datas; for example, datas [A, B, C] with B not cached sends [A, C].
        final List<WiserResIdBean> devices = new ArrayList<>();

        for (DeviceInRoomBean bean : datas) {
            String id = bean.getId();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
            if (deviceBean != null) {
                WiserResIdBean wiserResIdBean = new WiserResIdBean();
                wiserResIdBean.deviceId = id;
                wiserResIdBean.pid = deviceBean.getProductId();
                wiserResIdBean.type = bean.getType();
                devices.add(wiserResIdBean);
            }
        }
        // The anonymous listener below can read roomId and devices only because they are final
        // locals; it runs after this method has returned.
        final long roomId = current.getRoomId();
        new WiserCommonBusiness().saveSelectedRoomRelations(devices, roomId, new Business.ResultListener<ArrayList<DeviceRelationEntityVO>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceRelationEntityVO> result, String errorMessage) {
                L.e("jdoe", "onFailure " + businessResponse.errorMsg);
                IRoomSettingView roomSettingView = view;
                if (roomSettingView != null) {
                    view.O3(businessResponse.errorCode, businessResponse.errorMsg);
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceRelationEntityVO> result, String errorMessage) {

                // The relation list is built from the request list, not from the server result,
                // and carries only the id and type of each device.
                List<DeviceAndGroupInRoomBean> lst = new ArrayList<>();

                for (int i = 0; i < devices.size(); i++) {
                    WiserResIdBean wiserResIdBean = devices.get(i);
                    DeviceAndGroupInRoomBean bean = new DeviceAndGroupInRoomBean();
                    bean.setId(wiserResIdBean.deviceId);
                    bean.setType(wiserResIdBean.type);
                    lst.add(bean);
                }

                PluginManager.service(ITuyaHomePlugin.class).getRelationInstance().replaceDevGroupToRoom(lst,
                        roomId);

                // Only result entries of the DEVICE home data type whose device is still cached
                // get the server's display order; other entries are ignored.
                for (DeviceRelationEntityVO vo : result) {
                    if (vo.getType() == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(vo.getId());
                        if (deviceBean != null) {
                            deviceBean.setDisplayOrder(vo.getDisplayOrder());
                        }
                    }
                }

                // Once onDestroy has cleared view, both the view refresh and the RefreshEvent2
                // post are skipped, though the cache updates above still happen.
                IRoomSettingView roomSettingView = view;
                if (roomSettingView != null) {
                    view.l0();
                    TuyaSdk.getEventBus().post(new RefreshEvent2());
                }
            }
        });
    }

}
