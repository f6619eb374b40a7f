package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

import standin.cloud.Cloud;

/** A card's dp dialog opens with a page per dp; switching the page's switch off turns the cloud device off. */
@RunWith(RobolectricTestRunner.class)
public class DpControlViewTest {

    @After
    public void forget() {
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void dialogSwitchSendsTheDp() throws Exception {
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
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DpControlView view = new DpControlView(activity);
        view.onResume();
        TuyaSdk.getEventBus().post(new DialogSchema(Collections.singletonList(new DpEvent(1, "dev-" + devId, "1"))));
        shadowOf(Looper.getMainLooper()).idle();
        Switch page = (Switch) ((ContentMarker) view.controller.dialog.content).viewMap.get(0);
        page.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        view.onPause();

        assertEquals(Boolean.FALSE, Cloud.device(devId).getDps().get("1"));
    }
}
