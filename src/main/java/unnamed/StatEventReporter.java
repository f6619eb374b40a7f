/*
 * Sends statistics events through the StatService found in ServiceLocator. For activity events it
 * adds the activity's id, name, page and image URL as parameters.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatEventReporter {

    public static void reportActivityEvent(String eventId, String activityId, String activityName, String activityShowPage, String activityImg) {
        // Log text is built but not output
        new StringBuilder().append("setStatEvent ").append(eventId);
        Map<String, String> map = new HashMap<>();
        // The page key is left out when its value is null or empty, while the other three keys are
        // always put, even when their values are null or empty.
        if (!TextUtils.isEmpty(activityShowPage)) {
            map.put("activity_showpage", activityShowPage);
        }
        map.put("activity_name", activityName);
        map.put("activity_id", activityId);
        map.put("activity_img_url", activityImg);
        reportEvent(eventId,map);
    }

    public static void reportEvent(String eventId, Map<String,String> map){
        StatService statService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
        // When no StatService is registered, the event is dropped without any signal.
        if (statService != null) {
            statService.v1(eventId,map);
        }
    }
}
