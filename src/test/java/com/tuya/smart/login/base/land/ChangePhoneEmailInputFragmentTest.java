package com.tuya.smart.login.base.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.ChangePhoneOrEmailNumberActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;
import unnamed.LoginViewIds;
import unnamed.RouteManager;

/**
 * Change email: the password step checks the account's password before the new email is bound; the
 * new email is bound with the code sent to it, and the user stays logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneEmailInputFragmentTest {

    @Test
    public void onlyTheRightPasswordLeadsToBindingTheNewEmailAndTheUserStaysLoggedIn() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "Secret#123");
        Cloud.login("49", "ada@example.com", "Secret#123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putBoolean("is_change_phone_type", false);
        RouteManager.openRoute(RouteManager.createRoute(host, "wiser_change_phone_email").putExtras(args));
        Intent opened = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ChangePhoneOrEmailNumberActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(LoginViewIds.btn_change_phone_or_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText password = page.findViewById(LoginViewIds.edt_password);

        password.setText("Wrong#1234");
        page.findViewById(LoginViewIds.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The password is wrong", ((TextView) page.findViewById(LoginViewIds.tv_error_msg)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());

        password.setText("Secret#123");
        page.findViewById(LoginViewIds.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(SmsLoginPhoneBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("ada@example.com", bind.getStringExtra("username"));

        SmsLoginPhoneBindActivity bindPage = Robolectric.buildActivity(SmsLoginPhoneBindActivity.class, bind).setup().get();
        ((EditText) bindPage.findViewById(LoginViewIds.edt_account)).setText("ada@new.example.com");
        bindPage.findViewById(LoginViewIds.btn_get_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String code = Cloud.lastCode("49", "ada@new.example.com");
        EditText codeInput = bindPage.findViewById(LoginViewIds.edt_code);
        codeInput.setText(code + "9");
        bindPage.findViewById(LoginViewIds.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The verification code is wrong or has expired", ((TextView) bindPage.findViewById(LoginViewIds.tv_error_msg)).getText().toString());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());

        codeInput.setText(code);
        bindPage.findViewById(LoginViewIds.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(bindPage).getResultCode());
        assertTrue(bindPage.isFinishing());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals("ada@new.example.com", TuyaHomeSdk.getUserInstance().getUser().getEmail());
    }
}
