package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** Doorbell settings: the locks beside a doorbell, and binding some of them for remote unlocking. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellRemoteUnlockBindModelTest {

    private static DeviceBean device(String devId, String category) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName(devId);
        device.setCategory(category);
        return device;
    }

    @Test
    public void listsTheHomesLocksAndBindsOnlyThose() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        Cloud.addDevice(home.getHomeId(), device("bell", "sp"));
        Cloud.addDevice(home.getHomeId(), device("front", "ms"));
        Cloud.addDevice(home.getHomeId(), device("plug", "cz"));
        List<Message> messages = new ArrayList<>();
        DoorbellRemoteUnlockBindModel model = new DoorbellRemoteUnlockBindModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg))));

        model.requestBindDoorLocks("bell", "plug");
        model.requestBindDoorLocks("bell", "front");
        model.requestDoorLockList("bell");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, messages.size());
        assertEquals(4102, messages.get(0).what);
        assertEquals(10000, messages.get(0).arg1);
        assertEquals(10001, messages.get(1).arg1);
        assertEquals(10001, messages.get(2).arg1);
        List<?> locks = (List<?>) messages.get(2).obj;
        assertEquals(1, locks.size());
        assertEquals("front", ((DoorLockBean) locks.get(0)).getDevId());
        assertEquals(true, ((DoorLockBean) locks.get(0)).isBind());
    }
}
