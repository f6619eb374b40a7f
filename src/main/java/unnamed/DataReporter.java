/*
 * Lazily created singleton that sends analytics events through a StatService, found by class name
 * in the ServiceLocator. Each report method packs its arguments into a fresh map under fixed keys
 * and hands it to trackEvent with a fixed event id. When no StatService was found, every send does
 * nothing.
 */
package unnamed;

import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DataReporter {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile DataReporter instance;
    public StatService mStatService;

    public DataReporter() {
        // Looked up once per instance. It may be null, which both send methods check before use.
        this.mStatService = (StatService) ServiceLocator.getInstance().findServiceByName(StatService.class.getName());
    }

    public static DataReporter getInstance() {
        if (instance == null) {
            synchronized (DataReporter.class) {
                if (instance == null) {
                    instance = new DataReporter();
                }
            }
        }
        return instance;
    }

    public void reportActivatorItem(String mActivatorItem) {
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("activatorItem", mActivatorItem);
        trackEvent("ty_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", eventData);
    }

    public void reportEntryType(String activatorEntryType) {
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("activatorEntryType", activatorEntryType);
        trackEvent("ty_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0", eventData);
    }

    public void reportThingAction(int thingNum, boolean addAction) {
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("thingNum", String.valueOf(thingNum));
        // actionType is sent as the integer 1 for an add and 2 otherwise, while thingNum is sent
        // as a string.
        eventData.put("actionType", addAction ? 1 : 2);
        trackEvent("ty_xe13q3sp80et0gdhaxwpnyzdq6abuxb0", eventData);
    }

    public void reportActivatorResult(int successNum, int failedNum) {
        Map<String, Object> eventData = new HashMap<>();
        // Both counts are sent as integers under their own keys in a single event.
        eventData.put("activatorSuccessNum", successNum);
        eventData.put("activatorFailureNum", failedNum);
        trackEvent("ty_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", eventData);
    }

    public void recordEvent(@NotNull String eventId) {
        StatService statService = mStatService;
        if (statService != null) {
            statService.onEvent(eventId);
        }
    }

    /**
     * Reads the field into a local once, so the null check and the call use the same reference.
     */
    public void trackEvent(@NotNull String eventId, Map<String, Object> eventValues) {
        StatService statService = mStatService;
        if (statService != null) {
            statService.x1(eventId, eventValues);
            new StringBuilder().append("eventId = ").append(eventId).append(" , map : ").append(eventValues.toString());
        }
    }

    public void reportThirdCategory(String thirdCategory) {
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("thirdCategory", thirdCategory);
        trackEvent("ty_ftciuu9rjjf2xqzkn1dwbq2bzhn6rinc", eventData);
    }
}
