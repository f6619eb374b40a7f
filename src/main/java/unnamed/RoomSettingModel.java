package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The room settings' requests, answered to RoomSettingPresenter: 2 when the devices are in the
 * room, 3 when that failed, 4 with the room's new name, 5 when the rename failed.
 */
public class RoomSettingModel extends BaseModel implements IRoomSettingModel {
    public final IFamilyRoomUseCase roomUseCase = FamilyUseCaseFactory.getInstance().getRoomUseCase();

    public RoomSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void b6(TRoomBean room, long homeId, ArrayList<DeviceInRoomBean> devices) {
        List<DeviceAndGroupInRoomBean> list = new ArrayList<>();
        for (DeviceInRoomBean device : devices) {
            DeviceAndGroupInRoomBean bean = new DeviceAndGroupInRoomBean();
            bean.setId(device.getId());
            bean.setType(device.getType());
            list.add(bean);
        }
        HomePageDeviceProvider.getInstance().getRoom(room.getRoomId()).moveDevGroupListFromRoom(list, new IResultCallback() {
            @Override
            public void onSuccess() {
                refreshRooms();
                resultSuccess(2, null);
            }

            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }
        });
    }

    @Override
    public void u2(TRoomBean room, final String name) {
        roomUseCase.d(room.getRoomId(), name, new IFamilyDataCallback<BizResponseData<TRoomBean>>() {
            @Override
            public void onSuccess(BizResponseData<TRoomBean> result) {
                refreshRooms();
                resultSuccess(4, name);
            }

            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }
        });
    }

    /** The home screen reloads its rooms and devices, and Room management (code 10001) its list. */
    private static void refreshRooms() {
        AbsHomepageService homepage = ServiceLocator.getService(AbsHomepageService.class.getName());
        if (homepage != null) {
            homepage.onRefreshRequested();
        }
        TuyaSdk.getEventBus().post(new SceneTaskPostEvent(10001));
    }

    @Override
    public void onDestroy() {
        roomUseCase.onDestroy();
    }
}
