/*
 * Copies a tracking event's fields into a map and queues it in the shared track cache with a gap
 * value. For page-enter events it also notifies the page-event service if one is registered.
 */
package unnamed;

import com.tuya.android.tracker.core.TrackInfoBean;
import com.tuya.smart.tracker.api.AutoTrackPageEventService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class TrackInfoUtils {

    public static void cacheTrackInfo(TrackInfoBean trackInfoBean) {
        Map<String,Object> trackInfoMap = new HashMap<>(12);

        trackInfoMap.put("eventType", trackInfoBean.getEventType());
        trackInfoMap.put("eventTime", trackInfoBean.getEventTime());
        trackInfoMap.put("currentPage", trackInfoBean.getCurrentPage());
        trackInfoMap.put("referrerPage", trackInfoBean.getReferrerPage());
        trackInfoMap.put("point", trackInfoBean.getPoint());
        trackInfoMap.put("xpath", trackInfoBean.getXpath());
        trackInfoMap.put("image", trackInfoBean.getImage());
        trackInfoMap.put("title", trackInfoBean.getTitle());
        trackInfoMap.put("activePage", trackInfoBean.getActivePage());
        trackInfoMap.put("activeTime", trackInfoBean.getActiveTime());

        // A null business payload is replaced by an empty JSONObject, so the cached map never
        // holds null under that key.
        JSONObject businessObj = trackInfoBean.getBusiness() == null ? new JSONObject() : trackInfoBean.getBusiness();
        trackInfoMap.put("business", businessObj);

        Map<String, Object> keyValue = new HashMap<>(2);
        // The gap is 1 for native pages and 2 for web pages.
        int k = !trackInfoBean.isWebPage() ? 1 : 2;
        keyValue.put("gap", k);
        TrackCacheManager.getInstance().cacheEvent(trackInfoMap, keyValue);

        new StringBuilder().append("-------trackMap----").append(trackInfoMap).append("\n--gap--").append(keyValue);
        AutoTrackPageEventService trackPageEventService = (AutoTrackPageEventService) ServiceLocator.getInstance().findServiceByName(AutoTrackPageEventService.class.getName());
        // The service lookup can return null, so the page-enter notification is skipped when no
        // such service is registered; the event is cached either way.
        if(trackPageEventService != null && "page.enter".equals(trackInfoBean.getEventType())){
            trackPageEventService.onPageEnter(trackInfoBean.getCurrentPage());
        }
    }
}
