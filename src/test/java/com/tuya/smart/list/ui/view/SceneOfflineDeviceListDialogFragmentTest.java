package com.tuya.smart.list.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.IdRes9;

/** The offline-devices dialog of a scene lists each offline device of its actions once. */
@RunWith(RobolectricTestRunner.class)
public class SceneOfflineDeviceListDialogFragmentTest {

    private static DeviceBean device(long homeId, String name, boolean online) throws Exception {
        DeviceBean device = new DeviceBean();
        device.setName(name);
        device.setIsOnline(online);
        return Cloud.addDevice(homeId, device);
    }

    private static SceneTask task(String devId) {
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        task.setActionExecutor("dpIssue");
        return task;
    }

    @Test
    public void theSceneOfflineDevicesAreListedOnceAndCancelCloses() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        DeviceBean lamp = device(home.getHomeId(), "Lamp", true);
        DeviceBean sensor = device(home.getHomeId(), "Hall sensor", false);
        SmartSceneBean scene = new SmartSceneBean();
        List<SceneTask> actions = new ArrayList<>();
        actions.add(task(lamp.getDevId()));
        actions.add(task(sensor.getDevId()));
        actions.add(task(sensor.getDevId()));
        scene.setActions(actions);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneOfflineDeviceListDialogFragment dialog = new SceneOfflineDeviceListDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_exception_scene", JSON.toJSONString(scene));
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "offline");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.rootView.findViewById(IdRes9.rv_offline_device);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hall sensor", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        dialog.rootView.findViewById(IdRes9.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
