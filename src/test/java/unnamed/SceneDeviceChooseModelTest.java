package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** The scene's device picker lists the home's devices, then its groups, with their rooms and the room tabs. */
@RunWith(RobolectricTestRunner.class)
public class SceneDeviceChooseModelTest {

    @After
    public void forget() {
        Cloud.reset();
    }

    private static DeviceBean lamp(long homeId, String name) throws Cloud.Refusal {
        DeviceBean lamp = new DeviceBean();
        lamp.setName(name);
        lamp.setProductId("lamp");
        return Cloud.addDevice(homeId, lamp);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void actionPickerListsDevicesThenGroupsWithTheirRooms() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean hallLamp = lamp(home.getHomeId(), "Hall lamp");
        DeviceBean spareLamp = lamp(home.getHomeId(), "Spare lamp");
        long hall = Cloud.home(home.getHomeId()).getRooms().get(0).getRoomId();
        Cloud.moveDevice(hall, hallLamp.getDevId());
        Cloud.createGroup(home.getHomeId(), "Lamps", "lamp", List.of(hallLamp.getDevId(), spareLamp.getDevId()));
        List<Message> messages = new ArrayList<>();
        SceneDeviceChooseModel model = new SceneDeviceChooseModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(msg -> messages.add(Message.obtain(msg))));

        model.selectRoom(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, messages.size());
        assertEquals(0, messages.get(0).what);
        Map<String, Object> map = (Map<String, Object>) ((Result<?>) messages.get(0).obj).getObj();
        List<RoomUIBean> rooms = (List<RoomUIBean>) map.get("rooms");
        assertEquals("All devices", rooms.get(0).getName());
        assertEquals("Hall", rooms.get(1).getName());
        List<SceneDeviceBean> devices = (List<SceneDeviceBean>) map.get("devices");
        assertEquals(3, devices.size());
        assertEquals("Hall", devices.get(0).getRoomName());
        assertEquals(List.of(hall), devices.get(0).getRoomBelongList());
        assertEquals("Spare lamp", devices.get(1).getName());
        assertEquals("", devices.get(1).getRoomName());
        assertTrue(devices.get(2).isGroup());
        assertEquals("Lamps", devices.get(2).getGroupName());
        model.onDestroy();
    }
}
