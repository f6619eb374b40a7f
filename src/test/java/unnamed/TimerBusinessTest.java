package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.cloud.CloudApi;

@RunWith(RobolectricTestRunner.class)
public class TimerBusinessTest {

    @Test
    public void timerSupportIsAskedForTheDeviceOrTheGroup() {
        List<JSONObject> posted = new ArrayList<>();
        CloudApi.serve("tuya.m.timer.support.notice", post -> {
            posted.add(post);
            return post.getIntValue("bizType") == 0;
        });
        List<Boolean> answers = new ArrayList<>();
        Business.ResultListener<Boolean> listener = new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                answers.add(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                answers.add(result);
            }
        };
        TimerBusiness business = new TimerBusiness();
        business.queryTimerSupport("dev1", TimerTypeEnum.DEVICE, listener);
        business.queryTimerSupport("42", TimerTypeEnum.DEVICE_GROUP, listener);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("dev1", posted.get(0).getString("bizId"));
        assertEquals(0, posted.get(0).getIntValue("bizType"));
        assertEquals(1, posted.get(1).getIntValue("bizType"));
        assertEquals(List.of(true, false), answers);
    }
}
