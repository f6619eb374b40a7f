package unnamed;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataReporterTest {
    private final List<Object> events = new ArrayList<>();

    @After
    public void tearDown() {
        MicroServiceManager.registerInstance(StatService.class.getName(), null);
        DataReporter.instance = null;
    }

    @Test
    public void pairingResultGoesToTheStatServiceWhenOneIsRegistered() {
        DataReporter.instance = null;
        DataReporter.getInstance().reportActivatorResult(2, 1); // no service: dropped quietly

        MicroServiceManager.registerInstance(StatService.class.getName(), new StatService() {
            @Override
            public void v1(String eventId, Map<String, String> params) {
                events.add(params);
            }

            @Override
            public void onEvent(String eventId) {
                events.add(eventId);
            }
        });
        DataReporter.instance = null;
        DataReporter.getInstance().reportActivatorResult(2, 1);
        DataReporter.getInstance().recordEvent("pair_start");

        assertEquals(2, events.size());
        assertEquals("2", ((Map<?, ?>) events.get(0)).get("activatorSuccessNum"));
        assertEquals("1", ((Map<?, ?>) events.get(0)).get("activatorFailureNum"));
        assertEquals("pair_start", events.get(1));
    }
}
