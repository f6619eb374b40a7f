package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

/** Camera settings on a camera's data points: the record timing page's model and the parking sensitivity row. */
@RunWith(RobolectricTestRunner.class)
public class CameraRecordTimingAndRowsTest {

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        HashMap<String, Object> dps = new HashMap<>();
        schema(camera, "240", "record_timing_set", "{\"type\":\"string\"}");
        schema(camera, "241", "parking_sensitive", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}");
        dps.put("241", "2");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
    }

    private static void schema(DeviceBean camera, String id, String code, String property) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty(property);
        camera.getSchemaMap().put(id, schema);
    }

    private static void await(List<?> replies) throws InterruptedException {
        for (int i = 0; i < 1500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recordTimingIsSavedOnTheCameraAndReadBack() throws Exception {
        RecordTimingModel model = new RecordTimingModel(RuntimeEnvironment.getApplication(), "cam1", new SafeHandler(Looper.getMainLooper()));
        List<String> replies = new ArrayList<>();
        model.ca("0111111222", new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                replies.add("saved");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                replies.add(errorCode);
            }
        });
        await(replies);
        String[] read = new String[1];
        model.ba(data -> {
            read[0] = data;
            return kotlin.Unit.INSTANCE;
        });

        assertEquals(List.of("saved"), replies);
        assertEquals("0111111222", read[0]);
    }

    @Test
    public void parkingSensitivityRowsCheckTheCurrentLevelAndPublishTheChosenOne() throws Exception {
        ParkingSensitiveFunc func = new ParkingSensitiveFunc(new CameraDeviceManager("cam1", null));
        List<? extends IDisplayableItem<?>> rows = func.getDisplayableItemClassType(RuntimeEnvironment.getApplication());
        List<Integer> replies = new ArrayList<>();

        assertTrue(func.isSupport());
        assertEquals(4, rows.size());
        assertTrue(((CheckItem) rows.get(2)).checked);
        func.onOperate("FuncParkingSensitiveCheck3", ICameraFunc.OPERATE_TYPE.SWITCH, true,
                new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what)));
        await(replies);

        assertEquals(List.of(1203), replies);
        assertEquals("3", Cloud.cachedDevice("cam1").getDps().get("241"));
    }
}
