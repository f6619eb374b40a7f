package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;

@RunWith(RobolectricTestRunner.class)
public class CloudBusinessTest {

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trackPointIsPostedWithItsCoordinates() {
        List<JSONObject> posted = new ArrayList<>();
        CloudApi.serve("tuya.m.device.track.add", post -> {
            posted.add(post);
            return true;
        });
        new DeviceTrackBusiness().addTrackPoint("dev1", "120.15", "30.28");
        assertEquals(1, posted.size());
        assertEquals("dev1", posted.get(0).getString("devId"));
        assertEquals("120.15", posted.get(0).getString("lon"));
        assertEquals("30.28", posted.get(0).getString("lat"));
    }

    @Test
    public void iconFontVersionIsReadFromTheAnswerAndRefusalsReachTheListener() {
        String[] got = new String[2];
        Business.ResultListener<String> listener = new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                got[1] = response.getErrorCode();
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                got[0] = result;
            }
        };
        CloudApi.serve("tuya.m.iconfont.version.get", post -> JSONObject.parseObject("{\"version\":\"3.1\"}"));
        new IconFontBusiness().requestIconFontVersion(listener);
        idle();
        assertEquals("3.1", got[0]);

        CloudApi.serve("tuya.m.iconfont.version.get", post -> {
            throw new Cloud.Refusal("NOT_LOGIN", "session expired");
        });
        new IconFontBusiness().requestIconFontVersion(listener);
        idle();
        assertEquals("NOT_LOGIN", got[1]);
    }

    @Test
    public void healthCenterEntranceAsksTheCloudOnceThenUsesTheCachedPid() {
        int[] asked = new int[1];
        CloudApi.serve("tuya.m.health.center.show.get", post -> {
            asked[0]++;
            return JSONObject.parseObject("{\"show\":true}");
        });
        CloudApi.serve("tuya.m.health.center.pid.get", post -> {
            asked[0]++;
            return JSONObject.parseObject("{\"pid\":\"hc1\"}");
        });
        String[] pid = new String[1];
        HealthCenterResultListener listener = new HealthCenterResultListener() {
            @Override
            public void a(boolean entrance, String pId) {
                assertTrue(entrance);
                pid[0] = pId;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                pid[0] = "error " + errorCode;
            }
        };
        HealthCenterModel model = new HealthCenterModel();
        model.b(listener);
        idle();
        idle();
        assertEquals("hc1", pid[0]);
        assertEquals(2, asked[0]);

        pid[0] = null;
        model.b(listener);
        assertEquals("hc1", pid[0]);
        assertEquals(2, asked[0]);
    }
}
