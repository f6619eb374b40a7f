package unnamed;

import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Reports a marketing campaign event (shown, opened) to the statistics service, when one is registered. */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static void track(String eventId, String activityId, String activityName, String target, String image) {
        StatService stat = (StatService) ServiceLocator.getService(StatService.class.getName());
        if (stat == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("activityId", activityId);
        values.put("activityName", activityName);
        values.put("target", target);
        values.put("image", image);
        stat.event(eventId, values);
    }
}
