package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import standin.cloud.Cloud;

/** Device management's batch removal: each chosen device leaves the cloud, its card goes, and the batch completes once the home reports them gone. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceManagerTest {

    @After
    public void forget() {
        Cloud.reset();
    }

    @Test
    public void removesTheChosenDevicesOneByOne() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        LinkedList<HomeItemUIBean> chosen = new LinkedList<>();
        List<String> devIds = new ArrayList<>();
        for (String name : List.of("Lamp", "Plug")) {
            DeviceBean device = new DeviceBean();
            device.setName(name);
            device.setIsOnline(true);
            String devId = Cloud.addDevice(home.getHomeId(), device).getDevId();
            devIds.add(devId);
            HomeItemUIBean item = new HomeItemUIBean();
            item.setId("dev-" + devId);
            item.setTitle(name);
            item.setHomeId(home.getHomeId());
            chosen.add(item);
        }
        List<Integer> codes = new ArrayList<>();
        List<Object> answers = new ArrayList<>();
        SafeHandler handler = new SafeHandler(msg -> {
            codes.add(msg.what);
            answers.add(((Result<?>) msg.obj).getObj());
            return true;
        });
        Context context = RuntimeEnvironment.getApplication();
        HomeDeviceManager manager = new HomeDeviceManager(context, handler);
        boolean[] removalDone = {false};

        manager.startMultiRemove(chosen, () -> {
            removalDone[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 20 && !codes.contains(manager.deleteCompleteCode()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNull(Cloud.cachedDevice(devIds.get(0)));
        assertNull(Cloud.cachedDevice(devIds.get(1)));
        assertTrue(removalDone[0]);
        assertTrue(answers.contains("dev-" + devIds.get(0)));
        assertTrue(answers.contains("dev-" + devIds.get(1)));
        assertEquals(manager.deleteCompleteCode(), (int) codes.get(codes.size() - 1));
        assertEquals("", answers.get(answers.size() - 1));
        manager.onDestroy();
    }
}
