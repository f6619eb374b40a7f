package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

/** Device data for a React Native panel. */
public final class DpJsonParser {
    private DpJsonParser() {
    }

    /** The device's data point schemas as an array, one map per data point; empty without a schema. */
    public static WritableArray toSchemaArray(Map<String, SchemaBean> schemaMap) {
        if (schemaMap == null) {
            return Arguments.createArray();
        }
        return JsonToReactConverter.toWritableArray((JSONArray) JSON.toJSON(schemaMap.values()));
    }
}
