package com.tuya.smart.timer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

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
import unnamed.R;
import unnamed.SchemeNavigator;

/** A device's timer list, opened by the "newAlarm" route, and a group's, opened by "groupAlarm": listed, switched off and deleted on the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewDpTimerActivityTest {
    private String lamp;

    private void addTimer(String time) {
        addTimer(lamp, TimerDeviceTypeEnum.DEVICE, time);
    }

    private void addTimer(String owner, TimerDeviceTypeEnum type, String time) {
        TuyaHomeSdk.getTimerInstance().addTimer(new TuyaTimerBuilder.Builder().taskName("timer").devId(owner)
                .deviceType(type).time(time).actions("{\"1\":true}").build(), new ITuyaResultCallback<String>() {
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

    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theTimersOfADeviceAreListedSwitchedOffAndDeleted() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean device = new DeviceBean();
        device.setIsOnline(true);
        lamp = Cloud.addDevice(home.getHomeId(), device).getDevId();
        addTimer("06:45");
        addTimer("22:00");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_devid", lamp);
        extras.putString("extra_task_name", "timer");
        SchemeNavigator.openUrlWithBundle(host, "newAlarm", extras);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewDpTimerActivity.class.getName(), intent.getComponent().getClassName());
        NewDpTimerActivity page = Robolectric.buildActivity(NewDpTimerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = page.findViewById(R.id.rv_lv_clock_time);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("06:45", ((TextView) first.findViewById(R.id.tv_timer_time)).getText().toString());

        ((CompoundButton) first.findViewById(R.id.sw_timer)).performClick();
        ShadowLooper.idleMainLooper();
        List<AlarmTimerBean> timers = TimerCloud.list("timer", lamp, TimerDeviceTypeEnum.DEVICE);
        for (AlarmTimerBean timer : timers) {
            assertEquals(timer.getTime().equals("06:45") ? 0 : 1, timer.getStatus());
        }

        row(list, 1).performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, TimerCloud.list("timer", lamp, TimerDeviceTypeEnum.DEVICE).size());
    }

    @Test
    public void theTimersOfAGroupAreSwitchedOffAndDeleted() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean device = new DeviceBean();
        device.setIsOnline(true);
        lamp = Cloud.addDevice(home.getHomeId(), device).getDevId();
        String group = String.valueOf(Cloud.createGroup(home.getHomeId(), "Hall lamps", "p1", Collections.singletonList(lamp)).getId());
        addTimer(group, TimerDeviceTypeEnum.GROUP, "21:30");
        addTimer(group, TimerDeviceTypeEnum.GROUP, "23:00");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putLong("extra_group_id", Long.parseLong(group));
        extras.putString("extra_task_name", "timer");
        SchemeNavigator.openUrlWithBundle(host, "groupAlarm", extras);
        NewDpTimerActivity page = Robolectric.buildActivity(NewDpTimerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.rv_lv_clock_time);
        ((CompoundButton) row(list, 0).findViewById(R.id.sw_timer)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, TimerCloud.list("timer", group, TimerDeviceTypeEnum.GROUP).get(0).getStatus());

        row(list, 1).performLongClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("21:30", TimerCloud.list("timer", group, TimerDeviceTypeEnum.GROUP).get(0).getTime());
    }
}
