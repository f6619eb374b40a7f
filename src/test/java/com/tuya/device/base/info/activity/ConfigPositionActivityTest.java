package com.tuya.device.base.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.device.base.info.api.AbsDevBaseInfoService;
import com.tuya.device.base.info.api.bean.PositionChangedModel;
import com.tuya.device.base.info.api.callback.IPositionChangedListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;
import unnamed.RouteManager;
import unnamed.ServiceManager;

/** Room assignment of a device: the home's rooms are listed, the chosen one is saved in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class ConfigPositionActivityTest {
    private final List<PositionChangedModel> changes = new ArrayList<>();
    private final IPositionChangedListener listener = changes::add;
    private AbsDevBaseInfoService service;
    private HomeBean home;
    private DeviceBean lamp;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        String energyRoom = RuntimeEnvironment.getApplication().getString(R.string.sewiser_energy_center_key);
        home = Cloud.createHome("Flat", 0, 0, "", Arrays.asList("Hall", "Kitchen", energyRoom));
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        Cloud.addDevice(home.getHomeId(), lamp);
        ((AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName()))
                .refreshFamilyList(false);
        ShadowLooper.idleMainLooper();
        service = (AbsDevBaseInfoService) ServiceManager.getInstance().getService(AbsDevBaseInfoService.class.getName());
        service.addPositionChangedListener(listener);
    }

    @After
    public void tearDown() {
        service.removePositionChangedListener(listener);
    }

    /** Opens the screen by its route, the way the device and group pages do. */
    private ConfigPositionActivity open(long roomId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("intent_action_deviceid", lamp.getDevId());
        extras.putLong("intent_action_roomid", roomId);
        assertTrue(RouteManager.openRoute(RouteManager.createRouteWithBundle(host, "dev_config_position", extras)));
        Intent intent = shadowOf(host).getNextStartedActivity();
        ConfigPositionActivity activity = Robolectric.buildActivity(ConfigPositionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.roomRecyclerView.measure(0, 0);
        activity.roomRecyclerView.layout(0, 0, 1080, 1500);
        return activity;
    }

    private static TextView save(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && "Save".contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no Save");
    }

    private long roomId(String name) {
        for (RoomBean room : home.getRooms()) {
            if (name.equals(room.getName())) {
                return room.getRoomId();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void choosingARoomMovesTheDeviceThere() {
        ConfigPositionActivity activity = open(-1);
        // The energy-center room is not offered for a lamp.
        assertEquals(2, activity.adapter.getItemCount());
        activity.roomRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        save(activity).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Kitchen", Cloud.roomOfDevice(lamp.getDevId()).getName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Kitchen", shadowOf(activity).getResultIntent().getStringExtra("intent_action_roomname"));
        assertTrue(activity.isFinishing());
        assertEquals("Kitchen", changes.get(0).roomName);
        assertEquals("Kitchen", service.getRoomBean(false, -1, lamp.getDevId()).getName());
        assertTrue(service.isCurrentHomeAdmin());
    }

    @Test
    public void clearingTheCurrentRoomTakesTheDeviceOut() throws Exception {
        long kitchen = roomId("Kitchen");
        Cloud.moveDevice(kitchen, lamp.getDevId());
        ConfigPositionActivity activity = open(kitchen);
        // The current room starts chosen; a tap on it clears the choice.
        activity.roomRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        save(activity).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(Cloud.roomOfDevice(lamp.getDevId()));
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("intent_action_roomname"));
        assertEquals("", changes.get(0).roomName);
    }

    @Test
    public void savingWithoutChangingTheRoomJustClosesTheScreen() throws Exception {
        long kitchen = roomId("Kitchen");
        Cloud.moveDevice(kitchen, lamp.getDevId());
        ConfigPositionActivity activity = open(kitchen);
        // The current room starts chosen; Save right away changes nothing.
        save(activity).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(0, changes.size());
        assertEquals("Kitchen", Cloud.roomOfDevice(lamp.getDevId()).getName());
    }
}
