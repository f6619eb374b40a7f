package com.tuya.smart.timer.sdk;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.timing.api.bean.BleTimerUTCBean;
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.ServiceLocator;

/** The timer service the app finds in its registry: device and group timers kept by the cloud. */
@RunWith(RobolectricTestRunner.class)
public class TYTimerServiceTest {
    private AbsTimerService service;
    private long homeId;
    private DeviceBean lamp;

    /** What a call answered: its value, or "code" of its failure. */
    static final class Answer<T> implements ITuyaSmartResultCallback<T> {
        T value;
        String failure;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailure(String code, String msg) {
            failure = code;
        }

        Answer<T> await() {
            ShadowLooper.idleMainLooper();
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(homeId, lamp);
        service = ServiceLocator.findService(AbsTimerService.class.getName());
    }

    private TuyaTimerBuilder.Builder timer(String owner, String time) {
        return new TuyaTimerBuilder.Builder().taskName(service.getTimerKey()).devId(owner)
                .time(time).loops("0111110").actions("{\"1\":true}");
    }

    private List<AlarmTimerBean> timersOf(String owner, TimerDeviceTypeEnum type) {
        Answer<List<AlarmTimerBean>> list = new Answer<>();
        service.queryAlarmTimers(service.getTimerKey(), owner, type, list);
        return list.await().value;
    }

    @Test
    public void aDeviceTimerIsSetListedSwitchedOffAndRemoved() {
        Answer<String> made = new Answer<>();
        service.createTimer(timer(lamp.getDevId(), "07:30").build(), made);
        String id = made.await().value;

        List<AlarmTimerBean> timers = timersOf(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE);
        assertEquals(1, timers.size());
        assertEquals("07:30", timers.get(0).getTime());
        assertEquals("0111110", timers.get(0).getLoops());

        List<String> ids = new ArrayList<>(Collections.singletonList(id));
        service.updateTimers(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE, ids, TimerUpdateEnum.CLOSE, new Answer<>());
        Answer<Boolean> state = new Answer<>();
        service.queryTimerState(lamp.getDevId(), TimerTypeEnum.DEVICE, state);
        assertEquals(false, state.await().value);

        service.saveTimer(timer(lamp.getDevId(), "08:15").timerId(id).build(), new Answer<>());
        assertEquals("08:15", timersOf(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE).get(0).getTime());

        service.updateTimers(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE, ids, TimerUpdateEnum.DELETE, new Answer<>());
        assertEquals(0, timersOf(lamp.getDevId(), TimerDeviceTypeEnum.DEVICE).size());
    }

    @Test
    public void groupTimersBadTimesAndBleUtcTimes() throws Exception {
        String group = String.valueOf(Cloud.createGroup(homeId, "All", "p1", Collections.singletonList(lamp.getDevId())).getId());
        Answer<String> made = new Answer<>();
        service.createTimer(timer(group, "22:00").deviceType(TimerDeviceTypeEnum.GROUP).build(), made);
        made.await();
        assertEquals(made.await().value, timersOf(group, TimerDeviceTypeEnum.GROUP).get(0).getGroupId());

        Answer<String> bad = new Answer<>();
        service.createTimer(timer(lamp.getDevId(), "25:00").build(), bad);
        assertEquals("TIMER_TIME_INVALID", bad.await().failure);

        Answer<String> lampTimer = new Answer<>();
        service.createTimer(timer(lamp.getDevId(), "07:30").build(), lampTimer);
        lampTimer.await();
        service.updateTimezone("Asia/Shanghai", new Answer<>());
        ShadowLooper.idleMainLooper();
        Answer<BleTimerUTCBean> utc = new Answer<>();
        service.queryBleTimerUtc(lamp.getDevId(), null, utc);
        assertEquals("23:30", utc.await().value.getUtcTimes().get(lampTimer.value));
    }
}
