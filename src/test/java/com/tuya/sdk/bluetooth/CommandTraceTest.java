package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Command statistics: each command's fields go to the log plugin as one event. */
@RunWith(RobolectricTestRunner.class)
public class CommandTraceTest {
    private final ITuyaLogPlugin previous = PluginManager.service(ITuyaLogPlugin.class);
    private final List<Map<String, Object>> events = new ArrayList<>();

    @After
    public void restore() {
        PluginManager.registerService(ITuyaLogPlugin.class, previous);
    }

    @Test
    public void eachCommandIsReportedWithoutTheLastOnesError() {
        PluginManager.registerService(ITuyaLogPlugin.class, new ITuyaLogPlugin() {
            @Override
            public void event(String eventId, Map<String, Object> values) {
                events.add(new HashMap<>(values));
            }

            @Override
            public void beginEvent(String eventId, String traceId, Map<String, Object> fields, Map<String, Object> tags) {
            }

            @Override
            public void trackEvent(String traceId, Map<String, Object> fields, Map<String, Object> tags) {
            }

            @Override
            public void endEvent(String traceId, Map<String, Object> fields, Map<String, Object> tags) {
            }
        });
        CommandTrace trace = new CommandTrace();
        trace.start("0x0027", 2, "true", 20);
        trace.reportFailure(3, "timeout");
        trace.start("0x0002", 0, "false", 20);
        trace.reportSuccess();

        assertEquals("failure", events.get(0).get("result"));
        assertEquals(3, events.get(0).get("errorCode"));
        assertEquals("success", events.get(1).get("result"));
        assertEquals("0x0002", events.get(1).get("cmd"));
        assertFalse(events.get(1).containsKey("errorCode"));
    }
}
