package com.tuya.smart.timer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.TimerCloud;
import standin.device.BleDevices;
import unnamed.R;
import unnamed.SchemeNavigator;

/** Timers of a device reached over BLE only (routes "bleAlarm", "bleAlarmSetting"): written to the device as they are listed, set and removed. */
@RunWith(RobolectricTestRunner.class)
public class BleAlarmActivityTest {
    private String lock;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        BleDevices.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean device = new DeviceBean();
        device.setIsLocalOnline(true);
        lock = Cloud.addDevice(home.getHomeId(), device).getDevId();
    }

    @After
    public void tearDown() {
        BleDevices.reset();
    }

    private BleAlarmActivity openList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_devid", lock);
        extras.putString("extra_task_name", "timer");
        extras.putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Switch\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]},"
                + "{\"dpId\":\"2\",\"dpName\":\"Mode\",\"rangeKeys\":[\"day\",\"night\"],\"rangeValues\":[\"Day\",\"Night\"]}]");
        SchemeNavigator.openUrlWithBundle(host, "bleAlarm", extras);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BleAlarmActivity.class.getName(), intent.getComponent().getClassName());
        BleAlarmActivity page = Robolectric.buildActivity(BleAlarmActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listedTimersAreWrittenToTheDeviceAndARemovedOneLeavesIt() throws Exception {
        TuyaHomeSdk.getTimerInstance().addTimer(new TuyaTimerBuilder.Builder().taskName("timer").devId(lock)
                .deviceType(TimerDeviceTypeEnum.DEVICE).time("06:45").actions("{\"1\":true}").build(), new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorCode);
            }
        });
        ShadowLooper.idleMainLooper();
        String timerId = TimerCloud.list("timer", lock, TimerDeviceTypeEnum.DEVICE).get(0).getTimerId();

        RecyclerView list = openList().findViewById(R.id.rv_lv_clock_time);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Collections.singleton(timerId), BleDevices.timers(lock).keySet());

        layout(list);
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(TimerCloud.list("timer", lock, TimerDeviceTypeEnum.DEVICE).isEmpty());
        assertTrue(BleDevices.timers(lock).isEmpty());
    }

    @Test
    public void aNewTimerIsSavedAndWrittenToTheDevice() throws Exception {
        BleAlarmActivity list = openList();
        list.findViewById(R.id.tv_empty_func).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BleAlarmSettingActivity.class.getName(), intent.getComponent().getClassName());

        BleAlarmSettingActivity page = Robolectric.buildActivity(BleAlarmSettingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((NumberPicker) page.findViewById(R.id.np_hour)).setValue(7);
        ((NumberPicker) page.findViewById(R.id.np_minute)).setValue(30);
        RecyclerView actions = page.findViewById(R.id.rv_add_alarm_list);
        layout(actions);
        actions.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        textView(page.getWindow().getDecorView(), page.getString(R.string.save)).performClick();
        ShadowLooper.idleMainLooper();

        // Only Switch was picked: Mode is left out of what the timer sets.
        List<AlarmTimerBean> timers = TimerCloud.list("timer", lock, TimerDeviceTypeEnum.DEVICE);
        assertEquals(1, timers.size());
        assertEquals("{\"1\":true}", timers.get(0).getValue());
        assertEquals(Collections.singleton(timers.get(0).getTimerId()), BleDevices.timers(lock).keySet());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
