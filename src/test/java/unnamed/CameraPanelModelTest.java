package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.camera.Cameras;
import standin.cloud.Cloud;

/** The multi-camera view's model: the home's cameras in grid pages, live sessions, snapshot. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelModelTest {
    @After
    public void tearDown() {
        Cameras.reset();
        Cloud.reset();
    }

    private static void addDevice(long homeId, String devId, String category) throws Exception {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setIsOnline(true);
        ProductBean product = new ProductBean();
        product.setCategory(category);
        device.setProductBean(product);
        Cloud.addDevice(homeId, device);
    }

    private static Message said(List<Message> said, int what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : said) if (m.what == what) return m;
            Thread.sleep(10);
        }
        throw new AssertionError("no message " + what);
    }

    @Test
    public void pagesTheHomesCamerasOpensThePageAndSnapshotsTheFocusedOne() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        addDevice(homeId, "cam1", "sp");
        addDevice(homeId, "plug", "cz");
        addDevice(homeId, "cam2", "sp");
        addDevice(homeId, "cam3", "sp");

        List<Message> said = new ArrayList<>();
        SafeHandler handler = new SafeHandler(Looper.getMainLooper(), msg -> said.add(Message.obtain(msg)));
        CameraPanelModel model = new CameraPanelModel(RuntimeEnvironment.getApplication(), homeId, null, "cam2", handler);
        said(said, 3104);
        assertEquals(3, model.getCameraList().size());
        assertEquals("cam2", model.getCurrentCamera().getDevId());

        // 2 x 2: a placeholder fills the page, and the page fills column by column.
        model.setGridLayout(2, 2);
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < 4; i++) slots.add(model.getDevIdAt(i));
        assertEquals(java.util.Arrays.asList("cam1", "cam3", "cam2", null), slots);

        model.updatePage(1, 4);
        assertEquals(0, said(said, 10001).arg1);
        assertTrue(model.getCurrentCamera().isPreview());

        model.takeSnapshot();
        Message snapshot = said(said, 2017);
        assertEquals(0, snapshot.arg1);
        assertTrue(new File((String) snapshot.obj).length() > 0);
        model.onDestroy();
    }
}
