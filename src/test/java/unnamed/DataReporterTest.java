package unnamed;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.stat.StatServiceImpl;
import com.tuya.smart.statapi.StatService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataReporterTest {

    @After
    public void tearDown() {
        DataReporter.instance = null;
    }

    @Test
    public void pairingResultGoesToTheAppsStatService() {
        StatServiceImpl stats = ServiceLocator.findService(StatService.class.getName());
        int before = stats.events().size();
        DataReporter.instance = null;
        DataReporter.getInstance().reportActivatorResult(2, 1);
        DataReporter.getInstance().recordEvent("pair_start");

        List<StatServiceImpl.Event> events = stats.events().subList(before, stats.events().size());
        assertEquals(2, events.size());
        assertEquals("2", events.get(0).values.get("activatorSuccessNum"));
        assertEquals("1", events.get(0).values.get("activatorFailureNum"));
        assertEquals("pair_start", events.get(1).id);
    }
}
