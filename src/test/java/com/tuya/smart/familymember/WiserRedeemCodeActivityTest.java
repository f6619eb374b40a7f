package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.IdRes5;

/** The invitation code of a home: turned on, renewed and turned off from its screen. */
@RunWith(RobolectricTestRunner.class)
public class WiserRedeemCodeActivityTest {
    private long homeId;

    @Before
    public void ownerWithHome() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "owner@example.com", "secret1");
        Cloud.addUser("1", "guest@example.com", "secret2");
        Cloud.login("1", "owner@example.com", "secret1");
        homeId = Cloud.createHome("Cottage", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        Cloud.addMember(homeId, "1", "guest@example.com", "Guest", 0);
    }

    private WiserRedeemCodeActivity open() {
        Intent intent = new Intent().putExtra("homeId", homeId).putExtra("status", false);
        return Robolectric.buildActivity(WiserRedeemCodeActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeIsTurnedOnRenewedAndTurnedOff() throws Exception {
        WiserRedeemCodeActivity activity = open();
        TextView code = activity.findViewById(IdRes5.tv_invitation_code);
        View codeRow = activity.findViewById(IdRes5.rl_invitation_code);
        assertEquals(View.GONE, codeRow.getVisibility());

        ((SwitchButton) activity.findViewById(IdRes5.sb_switch)).setChecked(true);
        idle();
        String first = (String) Cloud.homeInvitation(homeId)[1];
        assertEquals(first, code.getText().toString());
        assertEquals(View.VISIBLE, codeRow.getVisibility());

        activity.findViewById(IdRes5.rl_refresh).performClick();
        idle();
        String second = (String) Cloud.homeInvitation(homeId)[1];
        assertNotEquals(first, second);
        assertEquals(second, code.getText().toString());

        ((SwitchButton) activity.findViewById(IdRes5.sb_switch)).setChecked(false);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(Cloud.homeInvitation(homeId));
        assertEquals(View.GONE, codeRow.getVisibility());

        activity.onBackPressed();
        assertEquals(2020, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("status", true));
    }

    @Test
    public void aMemberWhoIsNoAdministratorGetsNoCode() throws Exception {
        Cloud.login("1", "guest@example.com", "secret2");
        WiserRedeemCodeActivity activity = open();
        ((SwitchButton) activity.findViewById(IdRes5.sb_switch)).setChecked(true);
        idle();
        assertEquals("Only an administrator may invite", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(IdRes5.rl_invitation_code).getVisibility());
    }
}
