/*
 * Connects a room-management view to its model. Public methods forward requests to the model, and
 * handleMessage turns numbered messages carrying Result objects into view callbacks. The model is
 * built with the inherited mHandler. The presenter registers on the SDK event bus in its
 * constructor and unregisters in onDestroy, so onDestroy must be called to stop event delivery.
 * The constructor's homeId is kept in roomId and reused when an event with code 10001 asks for a
 * reload.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.main.view.api.view.IRoomManageView;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.UIUpdateEvent;

import java.util.ArrayList;
import java.util.List;

public class RoomManagePresenter extends BasePresenter implements UIUpdateEvent {
    public IRoomManageView view;
    public IRoomManageModel model;
    public Context context;
    /**
     * Holds the homeId passed to the constructor. The roomId parameters of updateRoom and
     * refreshDevices shadow this field rather than setting it.
     */
    public long roomId;


    public RoomManagePresenter(Context context, IRoomManageView view, long homeId) {
        this.context = context;
        this.view = view;
        this.model = new RoomManageModelImpl(context, mHandler);
        this.roomId = homeId;
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1, 7 and 8 cast Result.obj to the type the view expects. Codes 3, 5 and 6 pass
        // error and errorCode, and codes 2 and 4 read nothing. Every code, known or not, ends in
        // super.handleMessage, whose result is returned.
        switch (msg.what) {

            case 1:
                Result roomListResult = (Result) msg.obj;
                view.showRooms((List) roomListResult.obj);
                break;
            case 2:
                view.onRoomUpdated();
                break;
            case 3:
                Result updateResult = (Result) msg.obj;
                view.onRoomUpdateFailed(updateResult.error, updateResult.errorCode);
                break;
            case 5:
                Result sortResult = (Result) msg.obj;
                view.onRoomSortFailed(sortResult.error, sortResult.errorCode);
                break;
            case 4:
                view.onRoomOrderSaved();
                break;
            case 6:
                Result loadResult = (Result) msg.obj;
                view.onLoadFailed(loadResult.error, loadResult.errorCode);
                break;
            case 7:
                Result devicesResult = (Result) msg.obj;
                view.showDevices((List) devicesResult.obj);
                break;
            case 8:
                Result homeResult = (Result) msg.obj;
                view.showFamily((FamilyBean) homeResult.obj);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(SceneTaskPostEvent event) {
        // Any other code is ignored. Code 10001 repeats the model call that refreshDevices makes,
        // using the stored roomId.
        if (event.getCode() == 10001) {
            model.c3(roomId);
        }
    }


    public void updateRoom(long roomId, TRoomBean roomBean) {
        model.G8(roomId, roomBean);
    }

    public void loadRooms() {
        model.I0();
    }

    public void refreshDevices(long roomId) {
        model.c3(roomId);
    }

    public void openRoomSettings(TRoomBean roomBean, FamilyBean familyBean, ArrayList<DeviceInRoomBean> deviceInRoomBeans, List<String> list) {
        RouteBuilder builder = new RouteBuilder(context, "room_setting");
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomBean", roomBean);
        bundle.putLong("homeId", familyBean.getHomeId());
        bundle.putSerializable("allDevices", deviceInRoomBeans);
        // The cast needs list to be an ArrayList at run time, and familyBean must be non-null for
        // getHomeId().
        bundle.putStringArrayList("hasRooms", (ArrayList<String>) list);
        builder.setBundle(bundle);
        SchemeNavigator.openRoute(builder);
    }

    public void sortRooms(long homeId,List<TRoomBean> roomBeans){
        model.U4(homeId,roomBeans);
    }
}
