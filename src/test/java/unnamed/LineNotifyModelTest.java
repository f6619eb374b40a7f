package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.LineCloudApis;

/** The LINE Notify page: binding through LINE's authorization, then counting the devices that push to LINE. */
@RunWith(RobolectricTestRunner.class)
public class LineNotifyModelTest {

    @Test
    public void boundAccountCountsTheSubmittedDevices() throws Exception {
        Cloud.reset();
        Cloud.addUser("81", "kei@example.com", "Secret1!");
        Cloud.login("81", "kei@example.com", "Secret1!");
        long homeId = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList()).getHomeId();
        List<String> devIds = new ArrayList<>();
        for (String name : Arrays.asList("Door", "Smoke")) {
            DeviceBean device = new DeviceBean();
            device.setName(name);
            devIds.add(Cloud.addDevice(homeId, device).getDevId());
        }
        List<Message> seen = new ArrayList<>();
        SafeHandler handler = new SafeHandler(Looper.getMainLooper(), msg -> seen.add(Message.obtain(msg)));
        LineNotifyModel model = new LineNotifyModel(RuntimeEnvironment.getApplication(), handler);

        model.bindLineAccount("tuyaSmart://app/path/lineNotify", 1);
        ShadowLooper.idleMainLooper();
        String page = (String) ((Result) seen.get(0).obj).getObj();
        LineCloudApis.authorize(android.net.Uri.parse(page).getQueryParameter("state"));
        new DeviceListBusiness().submit(devIds, new LocationBusinessTest.Answer<>());
        model.checkLineStatus();
        model.fetchLinePushDeviceCount();
        ShadowLooper.idleMainLooper();

        assertEquals(LineNotifyModel.Companion.getLineAuthSuccessCode(), seen.get(0).what);
        assertEquals(LineNotifyModel.Companion.getLineCheckSuccessCode(), seen.get(1).what);
        assertEquals(Boolean.TRUE, ((Result) seen.get(1).obj).getObj());
        assertEquals(LineNotifyModel.Companion.getLinePushCountSuccessCode(), seen.get(2).what);
        assertEquals(2, ((Result) seen.get(2).obj).getObj());
    }
}
