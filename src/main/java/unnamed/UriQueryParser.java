package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Turns a route query value (a JSON object) into a map; empty or unreadable values give an empty map. */
public final class UriQueryParser {
    private UriQueryParser() {
    }

    public static Map<String, Object> toMap(String query) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        try {
            JSONObject object = JSON.parseObject(query);
            if (object != null) {
                map.putAll(object);
            }
        } catch (Exception e) {
            RouterLog.warn("DynamicRouter.UriManager", "query is not a json object: " + query);
        }
        return map;
    }
}
