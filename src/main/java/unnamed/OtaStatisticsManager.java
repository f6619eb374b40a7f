package unnamed;

import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per device, when its firmware upgrade started and how it ended, and reports the upgrade
 * events to the analytics service.
 */
public final class OtaStatisticsManager {
    private static final OtaStatisticsManager INSTANCE = new OtaStatisticsManager();
    private final Map<String, Long> startTimes = new HashMap<>();
    private final Map<String, Integer> endStatuses = new HashMap<>();

    private OtaStatisticsManager() {
    }

    public static OtaStatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void recordStartTime(String devId, long timeMs) {
        startTimes.put(devId, timeMs);
    }

    /** The start time of the device's upgrade, 0 when none was recorded. */
    public synchronized long getStartTime(String devId) {
        Long time = startTimes.get(devId);
        return time == null ? 0L : time;
    }

    public synchronized void recordEndStatus(String devId, int status) {
        endStatuses.put(devId, status);
    }

    /** When no StatService is registered, the event is dropped. */
    public void reportEvent(String eventId, Map<String, Object> params) {
        StatService statService = ServiceLocator.getService(StatService.class.getName());
        if (statService != null) {
            statService.event(eventId, params);
        }
    }
}
