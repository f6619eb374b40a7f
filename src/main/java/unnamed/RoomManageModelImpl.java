package unnamed;

import android.content.Context;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room management requests, answered to RoomManagePresenter: 8 with the home (I0 the current
 * one, c3 the one given) and 1 with its rooms, c3 first 7 with its devices and groups, 6 when loading
 * failed; 2 when a room was updated, 3 when that failed.
 */
public class RoomManageModelImpl extends BaseModel implements IRoomManageModel {
    public final IFamilyRoomUseCase roomUseCase = FamilyUseCaseFactory.getInstance().getRoomUseCase();

    public RoomManageModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
    }

    private void loadHome(long homeId, final boolean devices) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                if (devices) {
                    resultSuccess(7, devicesOf(home));
                }
                List<TRoomBean> rooms = new ArrayList<>();
                for (RoomBean room : home.getRooms()) {
                    rooms.add(new TRoomBean(room.getRoomId(), room.getName()));
                }
                resultSuccess(8, FamilyUseCase.toFamily(home));
                resultSuccess(1, rooms);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(6, errorCode, errorMsg);
            }
        });
    }

    private static List<DeviceInRoomBean> devicesOf(HomeBean home) {
        List<DeviceInRoomBean> list = new ArrayList<>();
        for (DeviceBean device : home.getDeviceList()) {
            list.add(entry(device.getDevId(), TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()));
        }
        for (GroupBean group : home.getGroupList()) {
            list.add(entry(String.valueOf(group.getId()), TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()));
        }
        return list;
    }

    private static DeviceInRoomBean entry(String id, int type) {
        DeviceInRoomBean bean = new DeviceInRoomBean();
        bean.setId(id);
        bean.setType(type);
        return bean;
    }

    @Override
    public void I0() {
        AbsFamilyService familyService = ServiceLocator.getService(AbsFamilyService.class.getName());
        loadHome(familyService == null ? 0 : familyService.getCurrentHomeId(), false);
    }

    @Override
    public void c3(long homeId) {
        loadHome(homeId, true);
    }

    @Override
    public void G8(long roomId, TRoomBean room) {
        roomUseCase.d(roomId, room.getName(), new IFamilyDataCallback<BizResponseData<TRoomBean>>() {
            @Override
            public void onSuccess(BizResponseData<TRoomBean> result) {
                AbsHomepageService homepage = ServiceLocator.getService(AbsHomepageService.class.getName());
                if (homepage != null) {
                    homepage.onRefreshRequested();
                }
                resultSuccess(2, result.data);
            }

            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }
        });
    }

    /** The cloud call that orders a home's rooms is named nowhere in the program: no order is sent. */
    @Override
    public void U4(long homeId, List<TRoomBean> rooms) {
    }

    @Override
    public void onDestroy() {
        roomUseCase.onDestroy();
    }
}
