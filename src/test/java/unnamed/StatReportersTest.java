package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tuya.smart.stat.StatServiceImpl;
import com.tuya.smart.statapi.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatReportersTest {

    private static List<StatServiceImpl.Event> eventsAfter(Runnable recording) {
        StatServiceImpl stats = ServiceLocator.findService(StatService.class.getName());
        int before = stats.events().size();
        recording.run();
        return new ArrayList<>(stats.events().subList(before, stats.events().size()));
    }

    @Test
    public void activityEventGoesToTheAppsStatService() {
        List<StatServiceImpl.Event> events = eventsAfter(() -> {
            StatEventReporter.reportActivityEvent("evt_banner", "a1", "Spring", "home", "http://img");
            StatReporter.report("evt_open");
        });
        assertEquals("evt_banner", events.get(0).id);
        assertEquals("evt_open", events.get(1).id);
        assertEquals(2, events.size());
        assertEquals("home", events.get(0).values.get("activity_showpage"));
        assertEquals("a1", events.get(0).values.get("activity_id"));
        assertEquals("http://img", events.get(0).values.get("activity_img_url"));
    }

    @Test
    public void emptyShowPageIsLeftOut() {
        List<StatServiceImpl.Event> events = eventsAfter(() -> StatEventReporter.reportActivityEvent("evt", "a1", "Spring", "", "img"));
        assertEquals(1, events.size());
        assertFalse(events.get(0).values.containsKey("activity_showpage"));
    }
}
