package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** The siren-sound page: checking a sound sets it on the camera, then the page closes. */
@RunWith(RobolectricTestRunner.class)
public class CameraSirenSoundPresenterTest {
    @Test
    public void checkingASoundSetsItOnTheCameraAndClosesThePage() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam");
        camera.setIsOnline(true);
        camera.setDps(new HashMap<>());
        SchemaBean schema = new SchemaBean();
        schema.setId("159");
        schema.setCode("siren_sound");
        schema.setProperty("{\"type\":\"enum\",\"range\":[\"item_1\",\"item_2\"]}");
        camera.getSchemaMap().put("159", schema);
        camera.getDps().put("159", "item_1");
        Cloud.addDevice(homeId, camera);
        List<List<IDisplayableItem>> shown = new ArrayList<>();
        List<String> calls = new ArrayList<>();
        IBaseListView view = new IBaseListView() {
            public void updateSettingList(List<IDisplayableItem> items) { shown.add(new ArrayList<>(items)); }
            public void showLoading() { calls.add("loading"); }
            public void hideLoading() { calls.add("hidden"); }
            public void delayToFinish(Handler handler) { calls.add("finish"); }
            public void gotoActivity(Intent intent) { }
        };

        CameraSirenSoundPresenter presenter = new CameraSirenSoundPresenter(RuntimeEnvironment.getApplication(), view, "cam");
        CheckItem second = (CheckItem) shown.get(0).get(1);
        assertEquals("Sound 2", second.getTitle());
        assertFalse(second.isChecked());
        presenter.onCheckChanged(second.getId(), true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("item_2", Cloud.device("cam").getDps().get("159"));
        assertEquals(List.of("loading", "finish", "hidden"), calls);
        assertTrue(((CheckItem) shown.get(shown.size() - 1).get(1)).isChecked());
        presenter.onDestroy();
    }
}
