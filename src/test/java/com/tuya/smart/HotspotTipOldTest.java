package com.tuya.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

/** The older hotspot tip: back from the Wi-Fi settings on the device's hotspot, it goes on to AP pairing. */
@RunWith(RobolectricTestRunner.class)
public class HotspotTipOldTest {
    @Test
    public void backOnTheDeviceHotspotStartsApPairing() {
        Context context = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WiserWifiHotspotTipActivity.Companion.start(host, "tok1", "HomeNet", "pw12345");
        ActivityController<WiserWifiHotspotTipActivity> controller =
                Robolectric.buildActivity(WiserWifiHotspotTipActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        WiserWifiHotspotTipActivity page = controller.get();
        page.findViewById(R.id.mBtNext).performClick();

        // The phone joins the device's hotspot: a Wi-Fi network without internet access.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("SmartLife-1A2B");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        controller.pause().stop().restart();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceActivatorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AP", next.getStringExtra("connectType"));
        assertEquals("HomeNet", next.getStringExtra("ssid"));
        assertEquals("tok1", next.getStringExtra("token"));
        assertEquals(true, page.isFinishing());
    }
}
