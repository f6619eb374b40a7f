package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.main.view.api.view.IRoomSettingView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/** Room settings: devices go into the room, their order there is saved, and the room is renamed. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingPresenterTest {
    private final List<String> shown = new ArrayList<>();

    @After
    public void forget() {
        Cloud.reset();
    }

    @Test
    public void fillsOrdersAndRenamesTheRoom() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        long roomId = home.getRooms().get(0).getRoomId();
        TRoomBean room = new TRoomBean(roomId, "Hall");
        ArrayList<DeviceInRoomBean> devices = new ArrayList<>();
        for (String name : List.of("Lamp", "Plug")) {
            DeviceBean device = new DeviceBean();
            device.setName(name);
            DeviceInRoomBean entry = new DeviceInRoomBean();
            entry.setId(Cloud.addDevice(home.getHomeId(), device).getDevId());
            entry.setType(6);
            devices.add(0, entry);
        }
        RoomSettingPresenter presenter = new RoomSettingPresenter(RuntimeEnvironment.getApplication(), new IRoomSettingView() {
            public void g(List<DeviceInRoomBean> inRoom, List<DeviceInRoomBean> outRoom) { }
            public void l0() { shown.add("saved"); }
            public void O3(String errorCode, String errorMsg) { shown.add(errorCode); }
            public void e9(String name) { shown.add(name); }
        });

        presenter.addDevicesToRoom(room, home.getHomeId(), devices);
        settle(1);
        assertEquals(2, Cloud.room(roomId).getDeviceList().size());
        presenter.saveDeviceOrder(devices, room);
        settle(2);
        assertEquals(0, TuyaHomeSdk.getDataInstance().getDeviceBean(devices.get(0).getId()).getDisplayOrder());
        assertEquals(1, TuyaHomeSdk.getDataInstance().getDeviceBean(devices.get(1).getId()).getDisplayOrder());
        presenter.updateRoomName(room, "Kitchen");
        settle(3);

        assertEquals(List.of("saved", "saved", "Kitchen"), shown);
        assertEquals("Kitchen", Cloud.room(roomId).getName());
    }

    private void settle(int answers) throws InterruptedException {
        for (int i = 0; i < 40 && shown.size() < answers; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(shown.size() >= answers);
    }
}
