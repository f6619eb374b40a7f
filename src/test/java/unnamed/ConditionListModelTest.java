package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** A device's condition list is loaded from the cloud and the condition edited replaces its entry. */
@RunWith(RobolectricTestRunner.class)
public class ConditionListModelTest {

    private static SchemaBean schema(String id, String name, String property) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setName(name);
        schema.setProperty(property);
        return schema;
    }

    @Test
    public void loadsDeviceConditionsAndKeepsTheEditedOne() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        long homeId = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall")).getHomeId();
        DeviceBean thermostat = new DeviceBean();
        thermostat.setName("Thermostat");
        thermostat.schemaMap.put("1", schema("1", "Power", "{\"type\":\"bool\"}"));
        thermostat.schemaMap.put("2", schema("2", "Mode", "{\"type\":\"enum\",\"range\":[\"eco\",\"comfort\"]}"));
        thermostat.schemaMap.put("3", schema("3", "Temperature", "{\"type\":\"value\",\"min\":5,\"max\":35,\"step\":1,\"unit\":\"C\"}"));
        Cloud.addDevice(homeId, thermostat);
        List<Integer> messages = new ArrayList<>();
        ConditionListModel model = new ConditionListModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(msg -> messages.add(msg.what)));

        model.C2(thermostat.getDevId());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(2), messages);
        List<ConditionBeanWrapper> conditions = model.H9();
        assertEquals(3, conditions.size());
        assertEquals("bool", model.E7(1).getType());
        assertEquals("value", model.E7(3).getType());

        ConditionBeanWrapper edited = new ConditionBeanWrapper();
        edited.setId(2);
        edited.setType("enum");
        edited.setChooseKey("eco");
        assertEquals(true, model.m6(edited));
        assertEquals(edited, model.E7(2));
        ConditionBeanWrapper unknown = new ConditionBeanWrapper();
        unknown.setId(99);
        assertEquals(false, model.m6(unknown));
    }
}
