// Stand-in for the vendor SDK's event log (analytics) plugin; analytics is not rebuilt: events are
// written to the log only.
package com.tuya.smart.interior.log;

import java.util.Map;

public interface ITuyaLogPlugin {
    void event(String eventId, Map<String, Object> values);

    void beginEvent(String eventId, String traceId, Map<String, Object> fields, Map<String, Object> tags);

    void trackEvent(String traceId, Map<String, Object> fields, Map<String, Object> tags);

    void endEvent(String traceId, Map<String, Object> fields, Map<String, Object> tags);
}
