package com.tuya.smart.timer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.NumberPicker;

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

/** A device timer added or changed from the timer list through the "addAlarm" editor: time, days, actions and save reach the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TimerSettingActivityTest {

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A lamp, online, in a new home of the signed-in user. */
    private static String lampInANewHome() throws Exception {
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean device = new DeviceBean();
        device.setIsOnline(true);
        return Cloud.addDevice(home.getHomeId(), device).getDevId();
    }

    /** Opens the lamp's timer list through its route and taps add, which opens the timer page. */
    private static TimerSettingActivity openNewTimer(String lamp) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_devid", lamp);
        extras.putString("extra_task_name", "timer");
        extras.putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Switch\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]");
        SchemeNavigator.openUrlWithBundle(host, "newAlarm", extras);
        NewDpTimerActivity list = Robolectric.buildActivity(NewDpTimerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        list.findViewById(R.id.tv_empty_func).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TimerSettingActivity.class.getName(), intent.getComponent().getClassName());

        TimerSettingActivity page = Robolectric.buildActivity(TimerSettingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void aTimerIsAddedWithItsTimeAndAction() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        String lamp = lampInANewHome();

        TimerSettingActivity page = openNewTimer(lamp);
        ((NumberPicker) page.findViewById(R.id.np_hour)).setValue(7);
        ((NumberPicker) page.findViewById(R.id.np_minute)).setValue(30);
        ((NumberPicker) page.findViewById(R.id.np_meridiem)).setValue(0);
        RecyclerView actions = page.findViewById(R.id.rv_add_alarm_list);
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 1080, 1920);
        actions.getLayoutManager().findViewByPosition(0).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(0);
        textView(page.getWindow().getDecorView(), page.getString(R.string.save)).performClick();
        ShadowLooper.idleMainLooper();

        List<AlarmTimerBean> timers = TimerCloud.list("timer", lamp, TimerDeviceTypeEnum.DEVICE);
        assertEquals(1, timers.size());
        assertEquals("07:30", timers.get(0).getTime());
        assertEquals("{\"1\":true}", timers.get(0).getValue());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aTimerSavedAgainAfterAFailedSaveKeepsItsDays() throws Exception {
        Cloud.reset();
        User ann = Cloud.addUser("1", "ann@example.com", "secret1");
        Cloud.startSession(ann);
        String lamp = lampInANewHome();

        TimerSettingActivity page = openNewTimer(lamp);
        row(page.findViewById(R.id.rv_add_alarm_list), 0).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        // Monday and Wednesday, as the day picker gives them (Monday first).
        page.findViewById(R.id.rl_add_alarm_repeat_layout).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("extra_choose_day_mode", "1010000"));

        // The session has run out, so the first save fails; the user logs in again and saves once more.
        Cloud.startSession(null);
        textView(page.getWindow().getDecorView(), page.getString(R.string.save)).performClick();
        ShadowLooper.idleMainLooper();
        Cloud.startSession(ann);
        textView(page.getWindow().getDecorView(), page.getString(R.string.save)).performClick();
        ShadowLooper.idleMainLooper();

        List<AlarmTimerBean> timers = TimerCloud.list("timer", lamp, TimerDeviceTypeEnum.DEVICE);
        assertEquals(1, timers.size());
        assertEquals("0101000", timers.get(0).getLoops());
    }

    private static SchemaBean point(String id, String name, String property) {
        SchemaBean point = new SchemaBean();
        point.setId(id);
        point.setName(name);
        point.setProperty(property);
        return point;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void anEditedTimerOpensWithItsActionsAndDaysAndKeepsWhatWasNotChanged() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Kitchen"));
        DeviceBean device = new DeviceBean();
        device.setIsOnline(true);
        device.schemaMap.put("1", point("1", "Power", "{\"type\":\"bool\"}"));
        device.schemaMap.put("4", point("4", "Mode", "{\"type\":\"enum\",\"range\":[\"boil\",\"keep_warm\"]}"));
        String kettle = Cloud.addDevice(home.getHomeId(), device).getDevId();
        // Sunday, Tuesday and Thursday, as the cloud keeps them (Sunday first).
        TuyaHomeSdk.getTimerInstance().addTimer(new TuyaTimerBuilder.Builder().taskName("timer").devId(kettle).deviceType(TimerDeviceTypeEnum.DEVICE)
                .time("19:10").loops("1010100").actions("{\"1\":true,\"4\":\"boil\"}").build(), new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorCode);
            }
        });

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_devid", kettle);
        extras.putString("extra_task_name", "timer");
        extras.putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Power\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]},"
                + "{\"dpId\":\"4\",\"dpName\":\"Mode\",\"rangeKeys\":[\"boil\",\"keep_warm\"],\"rangeValues\":[\"Boil\",\"Keep warm\"]}]");
        SchemeNavigator.openUrlWithBundle(host, "newAlarm", extras);
        NewDpTimerActivity list = Robolectric.buildActivity(NewDpTimerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        row(list.findViewById(R.id.rv_lv_clock_time), 0).performClick();
        TimerSettingActivity page = Robolectric.buildActivity(TimerSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Tue Thu Sun", ((TextView) page.findViewById(R.id.tv_add_alarm_repeat_setting)).getText().toString());
        RecyclerView actions = page.findViewById(R.id.rv_add_alarm_list);
        assertEquals("On", ((TextView) row(actions, 0).findViewById(R.id.tv_dp_value)).getText().toString());
        assertEquals("Boil", ((TextView) row(actions, 1).findViewById(R.id.tv_dp_value)).getText().toString());
        row(actions, 1).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        textView(page.getWindow().getDecorView(), page.getString(R.string.save)).performClick();
        ShadowLooper.idleMainLooper();

        AlarmTimerBean saved = TimerCloud.list("timer", kettle, TimerDeviceTypeEnum.DEVICE).get(0);
        assertEquals("1010100", saved.getLoops());
        assertEquals("{\"1\":true,\"4\":\"keep_warm\"}", saved.getValue());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
