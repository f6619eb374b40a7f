package unnamed;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;
import com.tuya.smart.stat.StatServiceImpl;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtaStatisticsListenerTest {
    private StatServiceImpl stats;
    private int before;
    private final List<Integer> forwarded = new ArrayList<>();
    private OtaStatisticsListener listener;

    @Before
    public void setUp() {
        stats = ServiceLocator.findService(StatService.class.getName());
        before = stats.events().size();
        IOtaStatusListener owner = (status, type, devId, bean) -> forwarded.add(status);
        listener = new OtaStatisticsListener(owner);
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (StatServiceImpl.Event event : stats.events().subList(before, stats.events().size())) {
            events.add(event.toString());
        }
        return events;
    }

    private static TuyaDevUpgradeStatusBean bean(String errorCode) {
        TuyaDevUpgradeStatusBean bean = new TuyaDevUpgradeStatusBean();
        bean.setDevId("dev1");
        bean.setErrorCode(errorCode);
        bean.setErrorMsg("failed");
        return bean;
    }

    @Test
    public void statusesReachTheOwnerAndASuccessIsReportedOnce() {
        listener.onStatusChanged(100, 0, "dev1", bean(null));
        listener.onStatusChanged(3, 0, "dev1", bean(null));
        assertEquals(List.of(100, 3), forwarded);
        assertEquals(List.of("ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9{status=1}"), events());
    }

    @Test
    public void aFailureIsReportedWithItsErrorUnlessItsCodeIsIgnored() {
        listener.onStatusChanged(4, 0, "dev1", bean("5000"));
        assertEquals(List.of(), events());

        listener.onStatusChanged(4, 0, "dev1", bean("E1"));
        assertEquals(List.of("ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9{status=0}",
                "ty_xzrzuq6tj7fbacedepnajgp80chsqwoi{errorReason=failed, errorCode=E1}"), events());
    }
}
