package com.tuya.smart.homepage.model.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import unnamed.R;

/** A home card's switch shows whether the device is on, and a tap turns it to the other state, in the cloud and on the card. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCardSwitchTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void forget() {
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    private static DeviceBean device(HomeBean home, String name, boolean on) throws Exception {
        SchemaBean schema = new SchemaBean();
        schema.setId("1");
        schema.setCode("switch_1");
        schema.schemaType = "bool";
        DeviceBean device = new DeviceBean();
        device.setName(name);
        device.setIsOnline(true);
        device.setSchemaMap(new HashMap<>(Map.of("1", schema)));
        device.setDps(new HashMap<>(Map.of("1", on)));
        return Cloud.addDevice(home.getHomeId(), device);
    }

    /** The drawable that the card's switch shows, 0 while it is hidden. */
    private int switchIcon(String title) {
        ImageView icon = HomeScreens.card(homeScreen.get().getWindow().getDecorView(), title).findViewById(R.id.iv_dev_switch);
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Taps the card's switch, and waits for the card to show the given state. */
    private void tapSwitch(String title, int shown) {
        HomeScreens.card(homeScreen.get().getWindow().getDecorView(), title).findViewById(R.id.iv_dev_switch).performClick();
        HomeScreens.passUntil(() -> switchIcon(title) == shown);
    }

    @Test
    public void aCardsSwitchShowsAndTogglesTheDevicesState() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "zoe@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Maison", 0, 0, "", List.of("Salon"));
        DeviceBean lamp = device(home, "Lampe Rouge", false);
        DeviceBean kettle = device(home, "Bouilloire", true);
        Cloud.logout();
        homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        HomeScreens.await(() -> HomeScreens.card(homeScreen.get().getWindow().getDecorView(), "Bouilloire") != null);
        assertEquals(R.drawable.homepage_classic_flew_item_off, switchIcon("Lampe Rouge"));
        assertEquals(R.drawable.homepage_classic_flew_item_on, switchIcon("Bouilloire"));

        tapSwitch("Lampe Rouge", R.drawable.homepage_classic_flew_item_on);
        tapSwitch("Bouilloire", R.drawable.homepage_classic_flew_item_off);
        assertEquals(Map.of("1", true), Cloud.device(lamp.getDevId()).getDps());
        assertEquals(Map.of("1", false), Cloud.device(kettle.getDevId()).getDps());
        assertEquals(R.drawable.homepage_classic_flew_item_on, switchIcon("Lampe Rouge"));
        assertEquals(R.drawable.homepage_classic_flew_item_off, switchIcon("Bouilloire"));

        // An offline device refuses the switch: the card keeps its state.
        Cloud.device(lamp.getDevId()).setIsOnline(false);
        tapSwitch("Lampe Rouge", R.drawable.homepage_classic_flew_item_off);
        assertEquals(Map.of("1", true), Cloud.device(lamp.getDevId()).getDps());
        assertEquals(R.drawable.homepage_classic_flew_item_on, switchIcon("Lampe Rouge"));
    }
}
