package com.tuya.smart.homearmed.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.apm.TuyaApm;
import com.tuya.smart.apm.TuyaApmConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheCleaner;
import unnamed.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class ApmPipeLineTest {

    @Test
    public void agreeingToTheTermsStartsTracingWithTheAppsDebugSetting() {
        CacheCleaner.startTask("com.tuya.smart.initializer.custompipeline.UserAgreeScenarioType");
        TuyaApmConfig config = TuyaApm.getConfig();
        assertNotNull(config);
        assertTrue(config.traceStartup && config.traceFrame && config.traceMemory);
        assertEquals(GlobalConfig.debugMode, config.debug);
        assertEquals(GlobalConfig.debugMode, TuyaApm.isLogOn());
    }
}
