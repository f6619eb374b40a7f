package com.tuya.smart.login_privacy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.cloud.Cloud;
import unnamed.LoginViewIds;

/** The forced log-out notice: only its button leaves it, and that logs the user out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutNoticeTipsActivityTest {

    @Test
    public void theNoticeCanOnlyBeLeftByLoggingOut() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "dan@example.com", "Secret1!");
        Cloud.login("1", "dan@example.com", "Secret1!");
        Intent intent = new Intent().putExtra("notice title", "Account moved")
                .putExtra("notice content", "Log in again").putExtra("notice button text", "OK");
        LogoutNoticeTipsActivity notice = Robolectric.buildActivity(LogoutNoticeTipsActivity.class, intent).setup().get();
        assertEquals("Account moved", ((TextView) notice.findViewById(LoginViewIds.tv_title)).getText().toString());

        assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(notice.isFinishing());

        notice.findViewById(LoginViewIds.text_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(notice.isFinishing());
        assertNull(Cloud.session());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.tuya.smart.login.base.WiserPreGuideActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
