package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Base of the Alexa capability descriptors: the parts that every capability shares. */
public class AlexaCapabilityBase {

    /** The capability's spoken names, each an en-US text label. */
    public static JSONObject getCapabilityResources(List<String> friendlyNames) {
        JSONArray names = new JSONArray();
        if (friendlyNames != null) {
            for (String name : friendlyNames) {
                JSONObject value = new JSONObject();
                value.put("text", name);
                value.put("locale", "en-US");
                JSONObject item = new JSONObject();
                item.put("@type", "text");
                item.put("value", value);
                names.add(item);
            }
        }
        JSONObject resources = new JSONObject();
        resources.put("friendlyNames", names);
        return resources;
    }
}
