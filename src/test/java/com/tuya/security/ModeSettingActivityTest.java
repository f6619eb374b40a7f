package com.tuya.security;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tuya.security.armed.AbsSecurityArmAbilityUIService;
import com.tuya.security.ui.activity.setting.ModeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceLocator;
import unnamed.ViewIds4;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingActivityTest {

    @Test
    public void aModeRowOpensItsDevicePageAndADelayRowItsDelayPage() {
        ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
        AbsSecurityArmAbilityUIService service = activity.getMSecurityArmAbilityUIService();
        assertSame(service, ServiceLocator.getService(AbsSecurityArmAbilityUIService.class.getName()));
        service.onDestroy();
        assertNull(service.getDeviceCallback());

        activity.findViewById(ViewIds4.mode_setting_away_rl).performClick();
        assertNotNull(service.getDeviceCallback());
        assertNull(service.getDelayCallback());

        activity.findViewById(ViewIds4.mode_setting_home_delay_rl).performClick();
        assertNotNull(service.getDelayCallback());
    }
}
