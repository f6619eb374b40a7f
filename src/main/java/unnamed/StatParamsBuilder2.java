package unnamed;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.HashMap;
import java.util.Map;

/** The parameters of a recommended scene's statistics events: where it was offered, its paid-service state and its id. */
public final class StatParamsBuilder2 {
    private StatParamsBuilder2() {
    }

    public static Map<String, String> build(String source, String statusCode, SmartSceneBean scene) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source == null ? "" : source);
        params.put("status", statusCode);
        params.put("id", scene == null ? "" : scene.getId());
        return params;
    }
}
