package com.tuya.netdiagnosis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.tuya.netdiagnosis.ui.land.NetDiagnosisResultFragment;
import com.tuya.smart.netdiagnosis.api.NetDiagnosisService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.RId;
import unnamed.ServiceLocator;

/** The log-in screen's diagnosis entry opens the diagnosis, which checks this machine for real and shows the log. */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnosisTest {
    @Test
    public void aDiagnosisOfThisMachineEndsOnTheLogPage() throws Exception {
        Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
        NetDiagnosisService service = ServiceLocator.getService(NetDiagnosisService.class.getName());
        service.gotoNetDiagnosis(guide);
        Intent opened = shadowOf(guide).getNextStartedActivity();
        ActivityController<NetDiagnosisActivity> page = Robolectric.buildActivity(NetDiagnosisActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page.get().findViewById(RId.netDiagnosis).performClick();

        NavHostFragment host = (NavHostFragment) page.get().getSupportFragmentManager().findFragmentById(RId.container);
        Fragment current = null;
        for (long end = System.currentTimeMillis() + 90_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            current = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (current instanceof NetDiagnosisResultFragment) {
                break;
            }
        }
        assertTrue(current instanceof NetDiagnosisResultFragment);
        String log = ((TextView) current.requireView().findViewById(RId.netDiagnosisLog)).getText().toString();
        assertTrue(log, log.contains("Domain: localhost\nDNS: ") && !log.contains("DNS: failed"));
        assertTrue(log, log.contains("TCP 80: "));
        assertEquals(log, current.requireArguments().getString(NetDiagnosisResultFragment.EXTRA_RESULT));
        page.destroy();
    }
}
