package com.tuya.smart.social.line_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.linecorp.linesdk.auth.LineLoginApi;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.sociallogin_api.ITuyaLineLoginPlugin;
import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/** LINE sign-in through the plug-in the app registers: bind LINE to the account, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class LineLoginTest {

    private final List<String> heard = new ArrayList<>();
    private final ITuyaSocialLoginListener listener = new ITuyaSocialLoginListener() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onError(String code, String error) {
            heard.add(code);
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("81", "kai@example.com", "Secret1!");
    }

    /** Runs a LINE log-in from a host screen; LINE answers with the given result. */
    private TuyaLineLoginActivity signIn(boolean bind, Intent lineAnswer) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.service(ITuyaLineLoginPlugin.class).getLineLoginInstance().login(host, "81", "channel-1", bind, listener);
        Intent started = shadowOf(host).getNextStartedActivity();
        TuyaLineLoginActivity screen = Robolectric.buildActivity(TuyaLineLoginActivity.class, started).setup().get();
        Intent lineLogin = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LineLoginApi.ACTION_LOGIN, lineLogin.getAction());
        shadowOf(screen).receiveResult(lineLogin, Activity.RESULT_OK, lineAnswer);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Intent answer(String result, String idToken) {
        return new Intent().putExtra(LineLoginApi.EXTRA_RESULT, result).putExtra(LineLoginApi.EXTRA_ID_TOKEN, idToken);
    }

    @Test
    public void aBoundLineAccountLogsIn() throws Exception {
        Cloud.login("81", "kai@example.com", "Secret1!");
        assertTrue(signIn(true, answer("SUCCESS", "line-token")).isFinishing());
        Cloud.logout();

        assertTrue(signIn(false, answer("SUCCESS", "line-token")).isFinishing());

        assertEquals("[success, success]", heard.toString());
        assertEquals("kai@example.com", Cloud.session().getUsername());
    }

    @Test
    public void anUnboundLineAccountIsRefusedAndACancelIsReported() {
        signIn(false, answer("SUCCESS", "other-token"));
        assertNull(Cloud.session());
        signIn(false, answer("CANCEL", null));

        assertEquals("[THIRD_NOT_BOUND, cancel]", heard.toString());
    }
}
