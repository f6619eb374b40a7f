package unnamed;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.timer.sdk.AbsTimerService;
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;

/** The data point timer repository: with a group id it works on the group's timers. */
@RunWith(RobolectricTestRunner.class)
public class DpTimerRepositoryTest {
    private List<AlarmTimerBean> listed;

    private String addTimer(String owner, TimerDeviceTypeEnum type) {
        String[] id = new String[1];
        TuyaHomeSdk.getTimerInstance().addTimer(new TuyaTimerBuilder.Builder().taskName("timer").devId(owner).deviceType(type)
                .time("06:45").actions("{\"1\":false}").build(), new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                id[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorCode);
            }
        });
        ShadowLooper.idleMainLooper();
        return id[0];
    }

    private void list(DpTimerRepository repository) {
        repository.queryTimersByGateway("", new ITuyaSmartResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> result) {
                listed = result;
            }

            @Override
            public void onFailure(String code, String msg) {
                throw new AssertionError(code);
            }
        });
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aGroupIdMakesTheRepositoryWorkOnTheGroupsTimers() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        long group = Cloud.createGroup(home.getHomeId(), "All", "p1", Collections.singletonList(lamp.getDevId())).getId();
        addTimer(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE);
        String groupTimer = addTimer(String.valueOf(group), TimerDeviceTypeEnum.GROUP);
        AbsTimerService service = ServiceLocator.findService(AbsTimerService.class.getName());

        DpTimerRepository repository = new DpTimerRepository(service, "timer", lamp.getDevId(), group);
        list(repository);
        assertEquals(groupTimer, listed.get(0).getTimerId());
        assertEquals(1, listed.size());

        repository.deleteTimers(lamp.getDevId(), Collections.singletonList(groupTimer), new ITuyaSmartResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFailure(String code, String msg) {
                throw new AssertionError(code);
            }
        });
        ShadowLooper.idleMainLooper();
        list(repository);
        assertEquals(0, listed.size());
        list(new DpTimerRepository(service, "timer", lamp.getDevId(), 0));
        assertEquals(1, listed.size());
    }
}
