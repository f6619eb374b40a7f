package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/** The room use case over the home SDK: renames a room; lists the current family's rooms, all ticked
 * (none before the user has a family). */
public class FamilyRoomUseCase implements IFamilyRoomUseCase {
    private boolean destroyed;

    @Override
    public void d(final long roomId, final String name, final IFamilyDataCallback<BizResponseData<TRoomBean>> callback) {
        TuyaHomeSdk.newRoomInstance(roomId).updateRoom(name, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!destroyed) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (!destroyed) {
                    callback.onSuccess(new BizResponseData<>(new TRoomBean(roomId, name)));
                }
            }
        });
    }

    @Override
    public void b(int version, final IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> callback) {
        AbsFamilyService familyService = ServiceLocator.getService(AbsFamilyService.class.getName());
        long homeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        if (homeId == 0) {
            // No family yet: no rooms.
            callback.onSuccess(new BizResponseData<List<RoomCheckBean>>(new ArrayList<RoomCheckBean>()));
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                List<RoomCheckBean> rooms = new ArrayList<>();
                for (RoomBean room : home.getRooms()) {
                    rooms.add(new RoomCheckBean(room.getName(), true));
                }
                if (!destroyed) {
                    callback.onSuccess(new BizResponseData<>(rooms));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!destroyed) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
