package com.tuya.smart.homepage.common.block.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** The home data of a user with no home waits for one: no error is shown, and a home that comes is loaded. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataBlockTest {
    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void forget() {
        HomeScreens.close(homeScreen);
        Cloud.reset();
    }

    @Test
    public void aUserWithNoHomeGetsNoErrorAndTheHomeThatComesIsShown() throws Exception {
        Cloud.addUser("1", "zoe@example.com", "Secret1!");
        homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        HomeScreens.passUntil(() -> false);
        assertNull(ShadowToast.getTextOfLatestToast());

        Cloud.createHome("Maison", 0, 0, "", List.of("Salon"));
        homeScreen.pause().resume();
        TextView title = homeScreen.get().findViewById(R.id.toolbar_title);
        HomeScreens.passUntil(() -> "Maison".contentEquals(title.getText()));
        assertEquals("Maison", title.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
