/*
 * Static helpers that send analytics events through the StatService found by the service locator,
 * either by name alone or with a parameter map. Each helper does nothing when no StatService is
 * registered.
 */
package unnamed;

import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class TrackingHelper {

    public static void trackEvent(String eventName) {
        StatService service = (StatService) ServiceLocator.getServiceManager().findService(StatService.class.getName());
        if (service != null) {
            service.onEvent(eventName);


        }
    }

    /**
     * Puts status under the key "status" as given, without converting it to a String, then sends
     * it through trackEventWithParams.
     */
    public static void trackEventWithStatus(String eventName, Object status) {
        HashMap params = new HashMap<>();
        params.put("status", status);
        trackEventWithParams(eventName, params);
    }

    public static void trackEventWithParams(String eventName, Map<String, String> parameters) {
        StatService service = (StatService) ServiceLocator.getServiceManager().findService(StatService.class.getName());
        if (service != null) {
            // Events with parameters go through v1 rather than onEvent.
            service.v1(eventName, parameters);

        }
    }

    /**
     * Sends the home and the member an event is about, under the keys "homeId" and "memberId";
     * a null one is left out.
     */
    public static void trackHomeEvent(String eventName, Long homeId, Long memberId) {
        HashMap<String, String> params = new HashMap<>();
        if (homeId != null) {
            params.put("homeId", String.valueOf(homeId));
        }
        if (memberId != null) {
            params.put("memberId", String.valueOf(memberId));
        }
        trackEventWithParams(eventName, params);
    }
}
