package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.device.EvseCharger;
import unnamed.ThemeFreeHttpClient;

/** Setting up an EV charger over its hotspot: PIN log-in hands it the home Wi-Fi; a forgotten PIN is reset and replaced. */
@RunWith(RobolectricTestRunner.class)
public class EvChargerPinSetupTest {
    private EvseCharger charger;
    private String baseUrl;

    @Before
    public void chargerHotspot() throws Exception {
        charger = new EvseCharger();
        baseUrl = ThemeFreeHttpClient.INSTANCE.getBaseUrl();
        ThemeFreeHttpClient.INSTANCE.setBaseUrl(charger.url());
    }

    @After
    public void leaveHotspot() {
        charger.stop();
        ThemeFreeHttpClient.INSTANCE.setBaseUrl(baseUrl);
        ThemeFreeHttpClient.INSTANCE.setAccessToken("");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T open(Activity from, Class<T> page) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    private static TextView textIn(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && textIn((ViewGroup) child, text) != null) {
                return textIn((ViewGroup) child, text);
            }
        }
        return null;
    }

    @Test
    public void theRightPinHandsTheChargerTheHomeWifiAndRestartsIt() throws Exception {
        charger.setPin("246810");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WiserEmoEnterPinActivity.Launcher.launch(host, "EVSE-1234", "token", "HomeNet", "pw12345");
        WiserEmoEnterPinActivity page = open(host, WiserEmoEnterPinActivity.class);
        EditText pin = page.findViewById(R.id.pinEnterEt);
        TextView join = textIn((ViewGroup) page.findViewById(R.id.toolbar), page.getString(R.string.wiser_emo_pin_join));

        pin.setText("24681");
        assertEquals(View.VISIBLE, page.findViewById(R.id.pinEnterErrorTip).getVisibility());
        pin.setText("111111");
        join.performClick();
        Dialog joining = ShadowDialog.getLatestDialog();
        waitFor(() -> !joining.isShowing());
        assertNull(charger.ssid());

        pin.setText("246810");
        join.performClick();
        String joined = page.getString(R.string.wiser_emo_join_wifi_success);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textIn((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), joined) != null);
        assertEquals(1, charger.restarts());
        assertEquals("HomeNet", charger.ssid());
        assertEquals("pw12345", charger.wifiPassword());
        assertEquals(1, charger.connectivityMedia());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aForgottenPinIsResetOnTheChargerAndReplaced() throws Exception {
        charger.setPin("246810");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WiserEmoResetPinActivity.Companion.start(host, "EVSE-1234");
        WiserEmoResetPinActivity reset = open(host, WiserEmoResetPinActivity.class);
        waitFor(() -> charger.pinResetAsks() > 0);
        assertEquals("246810", charger.pin());

        charger.pressResetButton();
        for (int i = 0; i < 60 && !reset.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(reset.isFinishing());
        WiserEmoNewPinActivity newPin = open(reset, WiserEmoNewPinActivity.class);
        ((EditText) newPin.findViewById(R.id.newPinEnterEt1)).setText("135790");
        ((EditText) newPin.findViewById(R.id.newPinEnterEt2)).setText("135791");
        newPin.findViewById(R.id.newPinSaveBt).performClick();
        assertEquals(View.VISIBLE, newPin.findViewById(R.id.tvNewPinErrorTip2).getVisibility());

        ((EditText) newPin.findViewById(R.id.newPinEnterEt2)).setText("135790");
        newPin.findViewById(R.id.newPinSaveBt).performClick();
        waitFor(newPin::isFinishing);
        assertEquals("135790", charger.pin());
    }
}
