package com.tuya.smart.safety.base.land;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.login.base.activity.AccountInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.cloud.Cloud;
import unnamed.R;

/** Password change from account settings: the notice names the bound phone, and next asks for a code (mode 3) on the code-and-new-password screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountVertifyFragmentTest {

    @Test
    public void noticeNamesTheBoundPhoneAndNextOpensTheCodeStep() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "15550100", "Secret#123");
        Cloud.login("49", "15550100", "Secret#123");
        AccountVertifyFragment fragment = new AccountVertifyFragment();
        Bundle args = new Bundle();
        args.putString("username", "15550100");
        args.putString("countryCode", "49");
        args.putBoolean("isPhoneType", true);
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("A verification code will be sent to your phone 15550100",
                ((TextView) host.findViewById(R.id.tv_account_vertify)).getText().toString());
        host.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountInputActivity.class.getName(), next.getComponent().getClassName());
        Map<?, ?> obj = (Map<?, ?>) next.getSerializableExtra("obj");
        assertEquals(3, obj.get("mode"));
        assertEquals(true, obj.get("isPhoneType"));
        assertEquals("15550100", obj.get("username"));
    }
}
