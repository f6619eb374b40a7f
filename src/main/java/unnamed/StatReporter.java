/*
 * Sends a named statistics event through the stat service, doing nothing when that service is not
 * registered.
 */
package unnamed;

import com.tuya.smart.statapi.StatService;

public final class StatReporter {

    /**
     * 上报统计事件
     */
    public static void report(String eventId) {
        StatService statService = (StatService) ServiceLocator.getServiceManager().findService(StatService.class.getName());
        if (statService != null)
            statService.onEvent(eventId);
    }
}
