package unnamed;

import android.content.Context;

import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Reports what the user did with a scene to the statistics service, when one is registered. */
public class SceneTrackingHelper {

    public void trackNotInterested(Context context, String sceneId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", sceneId);
        send("scene_recommend_unlike", params);
    }

    public void trackOperation(Context context, String action, boolean success, String sceneId, String sceneType) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("result", success ? "1" : "0");
        params.put("id", sceneId);
        params.put("type", sceneType);
        send("scene_operation", params);
    }

    private static void send(String eventId, Map<String, String> params) {
        StatService statService = ServiceLocator.findService(StatService.class.getName());
        if (statService != null) {
            statService.v1(eventId, params);
        }
    }
}
