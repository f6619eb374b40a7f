package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.timer.sdk.AbsTimerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;

/** The timer use case's rule: a timer of no device is refused before the cloud is asked (the list itself is tested through its screen). */
@RunWith(RobolectricTestRunner.class)
public class TimerUseCaseImplTest {
    private DeviceBean lamp;
    private TimerViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        lamp = new DeviceBean();
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        AbsTimerService service = ServiceLocator.findService(AbsTimerService.class.getName());
        viewModel = new TimerViewModel();
        DpTimerRepository repository = new DpTimerRepository(service, "timer", lamp.getDevId(), 0);
        viewModel.initialize(lamp.getDevId(), "", 0, "timer", null, new TimerUseCaseImpl<>(repository, viewModel));
    }

    private void addTimer(String time) {
        TuyaHomeSdk.getTimerInstance().addTimer(new TuyaTimerBuilder.Builder().taskName("timer").devId(lamp.getDevId())
                .deviceType(TimerDeviceTypeEnum.DEVICE).time(time).actions("{\"1\":true}").build(), new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorCode);
            }
        });
        ShadowLooper.idleMainLooper();
    }

    private List<AlarmTimerBean> load() {
        viewModel.loadTimers();
        ShadowLooper.idleMainLooper();
        return viewModel.getTimers().getValue();
    }

    @Test
    public void anEmptyDeviceIdIsRefusedBeforeTheCloud() {
        addTimer("06:45");
        AlarmTimerBean timer = load().get(0);
        viewModel.setDevId("");
        viewModel.deleteTimer(timer);
        ShadowLooper.idleMainLooper();
        assertEquals("devId not be null", viewModel.getError().getValue().getError());
        assertNull(viewModel.getDeleted().getValue());
        viewModel.setDevId(lamp.getDevId());
        assertEquals(1, load().size());
    }
}
