package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;

/** Factory reset: a plain device is reset in the cloud and leaves the account; an unknown one needs nothing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceResetUtilTest {

    @Test
    public void aDeviceIsResetInTheCloudAndAnUnknownOneNeedsNothing() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        DeviceBean plug = new DeviceBean();
        plug.setName("Plug");
        Cloud.addDevice(home.getHomeId(), plug);
        List<String> heard = new ArrayList<>();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                heard.add(code);
            }

            @Override
            public void onSuccess() {
                heard.add("done");
            }
        };

        DeviceResetUtil.INSTANCE.resetDevice(new DeviceResetBusiness(), plug.getDevId(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceResetUtil.INSTANCE.resetDevice(new DeviceResetBusiness(), "unknown", callback);

        assertNull(Cloud.cachedDevice(plug.getDevId()));
        assertEquals("[done, done]", heard.toString());
    }
}
