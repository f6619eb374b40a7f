package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sim.api.bean.IotCardInfoBean;
import com.tuya.smart.sim.api.bean.RealNameAuthBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;
import standin.cloud.IotCardCloud;

/** The IoT SIM card page's model: the card of a device, its state, and its recharge page. */
@RunWith(RobolectricTestRunner.class)
public class IotCardModelImplTest {

    private final List<Object> answers = new ArrayList<>();

    private <T> ITuyaDataCallback<T> collect() {
        return new ITuyaDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answers.add(errorCode);
            }
        };
    }

    @Test
    public void readsTheCardAndBuildsTheRechargePageOfTheIpcDomain() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        Cloud.addDevice(home.getHomeId(), camera);
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug1");
        Cloud.addDevice(home.getHomeId(), plug);
        IotCardCloud.addCard("cam1", "8986", true, false);
        IotCardCloud.addValueAddedDomain("ipc", "ipc.example.com");
        IotCardCloud.addValueAddedDomain("sim", "sim.example.com");

        IotCardModelImpl model = new IotCardModelImpl(RuntimeEnvironment.getApplication());
        model.m2("cam1", collect());
        model.R3("cam1", collect());
        model.j9("cam1", collect());
        model.X1("8986", 5, collect());
        model.R3("plug1", collect());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, answers.get(0));
        assertEquals("8986", ((IotCardInfoBean) answers.get(1)).getIccid());
        assertEquals(false, ((RealNameAuthBean) answers.get(2)).isAuthed());
        assertEquals(Uri.parse("https://ipc.example.com?instanceId=8986&deviceId=8986&lang=" + Locale.getDefault().getLanguage() + "&homeId=5"), answers.get(3));
        assertEquals("IOT_CARD_NOT_EXISTS", answers.get(4));
    }
}
