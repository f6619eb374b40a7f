package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

/** The action page's function list of a device: what it can set, with the value an existing action chose. */
@RunWith(RobolectricTestRunner.class)
public class SceneActionListModelTest {
    private final List<Integer> answers = new ArrayList<>();

    private static SchemaBean point(String id, String name, String mode, String property) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setName(name);
        schema.setMode(mode);
        schema.setProperty(property);
        return schema;
    }

    @Test
    public void listsTheWritablePointsOfADeviceWithTheChosenValue() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean heater = new DeviceBean();
        heater.setName("Heater");
        heater.schemaMap.put("1", point("1", "Power", "rw", "{\"type\":\"bool\"}"));
        heater.schemaMap.put("2", point("2", "Temperature", "ro", "{\"type\":\"value\",\"min\":0,\"max\":40,\"step\":1}"));
        Cloud.addDevice(home.getHomeId(), heater);
        SceneTask task = new SceneTask();
        task.setEntityId(heater.getDevId());
        task.setExecutorProperty(new HashMap<>(Collections.singletonMap("1", false)));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SceneActionListModel model = new SceneActionListModel(screen, new SafeHandler(msg -> answers.add(msg.what) || true), false);
        model.U6(heater.getDevId(), task);
        model.U6("missing", null);
        ShadowLooper.idleMainLooper();

        assertEquals(java.util.Arrays.asList(1201, 1202), answers);
        List<ActionBeanWrapper> functions = model.u8();
        assertEquals(1, functions.size());
        FunctionListBeanWrapper power = (FunctionListBeanWrapper) functions.get(0);
        assertEquals("Power", power.getName());
        assertEquals(1, power.getDpId());
        assertTrue(power.getRangeKeys().contains(true));
        assertEquals(false, power.getChooseKey());
    }
}
