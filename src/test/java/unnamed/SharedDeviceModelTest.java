package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.api.AbsDeviceShareUseCaseService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** Device sharing through the share model and the registered use case: share, receive, remove. */
@RunWith(RobolectricTestRunner.class)
public class SharedDeviceModelTest {
    private final List<Message> messages = new ArrayList<>();

    private Message next() {
        shadowOf(Looper.getMainLooper()).idle();
        return messages.remove(0);
    }

    @Test
    public void aShareIsSeenByTheReceiverUntilTheOwnerRemovesIt() throws Exception {
        Cloud.reset();
        MicroServiceManager.register(AbsDeviceShareUseCaseService.class.getName(),
                "com.tuya.smart.sharedevice.biz.DeviceShareUseCaseService");
        User bob = Cloud.addUser("1", "bob@example.com", "secret1");
        User ann = Cloud.addUser("1", "ann@example.com", "secret1");
        Cloud.startSession(ann);
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Lamp");
        Cloud.addDevice(home.getHomeId(), lamp);
        SharedDeviceModel model = new SharedDeviceModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg))));

        // The account is registered under another country code: the -31 path names account and device.
        model.shareByCountry(home.getHomeId(), "86", "bob@example.com", List.of("lamp1"), false);
        Message refused = next();
        assertEquals(-31, refused.what);
        assertEquals("bob@example.com&lamp1", ((Result<?>) refused.obj).obj);

        model.shareByCountry(home.getHomeId(), "1", "bob@example.com", List.of("lamp1"), false);
        Message shared = next();
        assertEquals(41, shared.what);
        SharedUserInfoBean to = (SharedUserInfoBean) ((Result<?>) shared.obj).obj;
        assertEquals("bob@example.com", to.getUserName());

        Cloud.startSession(bob);
        model.loadSharedUsers();
        Message received = next();
        assertEquals(51, received.what);
        List<?> from = (List<?>) ((Result<?>) received.obj).obj;
        assertEquals(1, from.size());
        assertEquals("ann@example.com", ((SharedUserInfoBean) from.get(0)).getUserName());

        Cloud.startSession(ann);
        model.removeSharedUser(String.valueOf(to.getMemeberId()));
        assertEquals(49, next().what);
        Cloud.startSession(bob);
        model.loadSharedUsers();
        assertEquals(0, ((List<?>) ((Result<?>) next().obj).obj).size());
        model.onDestroy();
        Cloud.reset();
    }
}
