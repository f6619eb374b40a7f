package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;

/** LINE device picker: the user's homes, and the devices picked to push their alerts to LINE. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDeviceModelTest {

    @Test
    public void listsTheHomesAndSubmitsThePickedDevices() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        for (String devId : List.of("smoke", "door")) {
            DeviceBean device = new DeviceBean();
            device.setDevId(devId);
            device.setName(devId);
            Cloud.addDevice(homeId, device);
        }
        List<Message> seen = new ArrayList<>();
        FamilyDeviceModel model = new FamilyDeviceModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper(), msg -> seen.add(Message.obtain(msg))));

        model.O5();
        shadowOf(Looper.getMainLooper()).idle();
        model.e4(List.of("smoke"));
        shadowOf(Looper.getMainLooper()).idle();
        model.e4(List.of("unknown"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(300, seen.get(0).what);
        assertEquals(1, ((List<?>) ((Result) seen.get(0).obj).getObj()).size());
        assertEquals(302, seen.get(1).what);
        assertEquals(303, seen.get(2).what);
        JSONArray pushing = (JSONArray) CloudApi.call(new ApiParams("tuya.m.line.notify.device.list", "1.0"));
        assertEquals(1, pushing.size());
        assertEquals("smoke", pushing.getJSONObject(0).getString("devId"));
        model.onDestroy();
    }
}
