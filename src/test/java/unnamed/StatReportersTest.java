package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tuya.smart.statapi.StatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatReportersTest {
    private final List<String> events = new ArrayList<>();
    private Map<String, String> lastParams;

    private void registerService() {
        MicroServiceManager.registerInstance(StatService.class.getName(), new StatService() {
            @Override
            public void v1(String eventId, Map<String, String> params) {
                events.add(eventId);
                lastParams = params;
            }

            @Override
            public void x1(String eventId, Map<String, Object> values) {
                events.add(eventId);
            }

            @Override
            public void onEvent(String eventId) {
                events.add(eventId);
            }
        });
    }

    @After
    public void tearDown() {
        MicroServiceManager.registerInstance(StatService.class.getName(), null);
    }

    @Test
    public void activityEventGoesToTheRegisteredStatService() {
        registerService();
        StatEventReporter.reportActivityEvent("evt_banner", "a1", "Spring", "home", "http://img");
        StatReporter.report("evt_open");
        assertEquals(List.of("evt_banner", "evt_open"), events);
        assertEquals("home", lastParams.get("activity_showpage"));
        assertEquals("a1", lastParams.get("activity_id"));
        assertEquals("http://img", lastParams.get("activity_img_url"));
    }

    @Test
    public void emptyShowPageIsLeftOutAndNoServiceIsNoError() {
        StatEventReporter.reportActivityEvent("evt", "a1", "Spring", "", "img");
        registerService();
        StatEventReporter.reportActivityEvent("evt", "a1", "Spring", "", "img");
        assertFalse(lastParams.containsKey("activity_showpage"));
        assertEquals(1, events.size());
    }
}
