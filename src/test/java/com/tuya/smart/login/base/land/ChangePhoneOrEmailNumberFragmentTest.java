package com.tuya.smart.login.base.land;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.login.base.activity.ChangePhoneOrEmailNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;
import unnamed.LoginViewIds;
import unnamed.RouteManager;

/** Change email (route "wiser_change_phone_email"): the bound email shows masked; a tap on the label shows it whole, another hides it again. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneOrEmailNumberFragmentTest {

    @Test
    public void theMaskedEmailIsRevealedOnTap() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "adalovelace@example.com", "secret1");
        Cloud.login("49", "adalovelace@example.com", "secret1");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putBoolean("is_change_phone_type", false);
        RouteManager.openRoute(RouteManager.createRoute(host, "wiser_change_phone_email").putExtras(args));
        Intent opened = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ChangePhoneOrEmailNumberActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView account = activity.findViewById(LoginViewIds.tv_phone_number);
        TextView label = activity.findViewById(LoginViewIds.tv_mask_account);

        assertEquals("ada****lace@example.com", account.getText().toString());
        assertEquals("Show the full email", label.getText().toString());
        label.performClick();
        assertEquals("adalovelace@example.com", account.getText().toString());
        assertEquals("Hide the full email", label.getText().toString());
        label.performClick();
        assertEquals("ada****lace@example.com", account.getText().toString());
    }
}
