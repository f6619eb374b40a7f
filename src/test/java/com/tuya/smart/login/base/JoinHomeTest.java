package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tuya.smart.family.main.view.activity.JoinFamilyActivity;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.LoginViewIds;
import unnamed.R;

/** Joining a home at the first run: the join page takes the admin's invitation code and hands the home back. */
@RunWith(RobolectricTestRunner.class)
public class JoinHomeTest {

    @Test
    public void aNewUserJoinsTheHomeOfTheInvitationCode() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "admin@example.com", "Secret1!");
        Cloud.login("1", "admin@example.com", "Secret1!");
        HomeBean home = Cloud.createHome("Cabin", 0, 0, "", Collections.emptyList());
        String code = (String) Cloud.openInvitation(home.getHomeId())[1];
        Cloud.addUser("1", "bo@example.com", "Secret1!");
        Cloud.login("1", "bo@example.com", "Secret1!");

        JoinHomeActivity joinHome = Robolectric.buildActivity(JoinHomeActivity.class).setup().get();
        joinHome.findViewById(LoginViewIds.btn_next).performClick();
        ShadowActivity.IntentForResult route = shadowOf(joinHome).getNextStartedActivityForResult();
        assertEquals(JoinFamilyActivity.class.getName(), route.intent.getComponent().getClassName());

        JoinFamilyActivity page = Robolectric.buildActivity(JoinFamilyActivity.class, route.intent).setup().get();
        page.findViewById(R.id.btn_join_family).performClick();
        ((EditText) page.findViewById(R.id.et_invitation_code)).setText("WRONG1");
        page.findViewById(R.id.btn_join_family).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cloud.homes().isEmpty());
        ((EditText) page.findViewById(R.id.et_invitation_code)).setText(code);
        page.findViewById(R.id.btn_join_family).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals("Cabin", Cloud.homes().get(0).getName());
        shadowOf(joinHome).receiveResult(route.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Intent success = shadowOf(joinHome).getNextStartedActivity();
        assertEquals(JoinHomeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("Cabin", success.getStringExtra("homeName"));
    }
}
