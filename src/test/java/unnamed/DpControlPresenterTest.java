package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.view.api.IDpControlView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

/** A quick operation on a card's bool dp, posted on the event bus, switches the cloud device. */
@RunWith(RobolectricTestRunner.class)
public class DpControlPresenterTest {

    @After
    public void forget() {
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void boolDpEventTogglesTheDevice() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setSchemaType("bool");
        power.setName("Power");
        HashMap<String, SchemaBean> schema = new HashMap<>();
        schema.put("1", power);
        lamp.setSchemaMap(schema);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        lamp.setDps(dps);
        String devId = Cloud.addDevice(home.getHomeId(), lamp).getDevId();

        List<Integer> toasts = new ArrayList<>();
        DpControlPresenter presenter = new DpControlPresenter(RuntimeEnvironment.getApplication(), new IDpControlView() {
            public void onDestroy() { }
            public void onPause() { }
            public void onResume() { }
            public void onQuickContorlDpReslut(String uiId, String dps, boolean updateUi) { }
            public void onSwitchContorlDpReslut(String uiId, String dps, boolean updateUi) { }
            public DpBottomSheetDialog showBottomSheetDpDialog(List<ContentViewPagerBean> dpList, String id) { return null; }
            public void showToast(int resId) { toasts.add(resId); }
        });
        presenter.onResume();
        TuyaSdk.getEventBus().post(new DpEvent(1, "dev-" + devId, "1"));
        shadowOf(Looper.getMainLooper()).idle();
        presenter.onPause();

        assertEquals(Boolean.FALSE, Cloud.device(devId).getDps().get("1"));
        assertEquals(Collections.singletonList(com.tuya.smart.home.service.R.string.device_off), toasts);
    }
}
