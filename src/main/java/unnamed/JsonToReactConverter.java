/*
 * Converts data between fastjson values and React Native bridge types, and sends events to
 * JavaScript. toWritableMap and toWritableArray call each other to walk nested objects and arrays.
 * objectToWritableMap and stringToWritableMap first serialize or parse their input into a
 * JSONObject. toHashMap and toArrayList go the other way, from bridge maps and arrays back to Java
 * collections. errorResult and jsonErrorResult build the JSON text sent to failure callbacks.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonToReactConverter {

    /**
     * 从界面中获取 devId
     */
    public static String getDevIdFromActivity(Activity activity) {
        // A null activity yields "", while an intent without the extra yields null.
        String devId = "";
        if (activity != null) {
            devId = activity.getIntent().getStringExtra("devId");
        }
        return devId;
    }

    /**
     * Converts elements in order, recursing into nested objects and arrays; every element, even an
     * unmatched one, pushes exactly one value, so positions are preserved.
     */
    public static WritableArray toWritableArray(JSONArray array) {
        WritableArray writableArray = Arguments.createArray();

        // Type dispatch: BigInteger and other unlisted types match no branch and are pushed
        // as null.
        for (final Object item : array.toArray()) {
            if (item instanceof JSONObject) {
                writableArray.pushMap(JsonToReactConverter.toWritableMap((JSONObject) item));
            } else if (item instanceof Integer) {
                writableArray.pushInt((int) item);
            } else if (item instanceof String) {
                writableArray.pushString(String.valueOf(item));
            } else if (item instanceof Boolean) {
                writableArray.pushBoolean((java.lang.Boolean) item);
            } else if (item instanceof Double) {
                writableArray.pushDouble((double) item);
            } else if (item instanceof Float) {
                writableArray.pushDouble(((Float) item).doubleValue());
            } else if (item instanceof JSONArray) {
                writableArray.pushArray(JsonToReactConverter.toWritableArray((JSONArray) item));
            } else if (item instanceof BigDecimal) {
                writableArray.pushDouble(((BigDecimal) item).doubleValue());
            } else if (item instanceof Long) {
                // Long is widened to double, so a value above 2^53 such as 9007199254740993
                // arrives rounded to 9007199254740992.
                writableArray.pushDouble(((Long) item).doubleValue());
            } else {
                writableArray.pushNull();
            }
        }
        return writableArray;
    }


    /**
     * Puts each entry under the same key using the same type mapping as toWritableArray, recursing
     * into nested JSONObject and JSONArray values.
     */
    public static WritableMap toWritableMap(JSONObject object) {
        WritableMap writableMap = Arguments.createMap();

        for (final Map.Entry<String, Object> entry : object.entrySet()) {
            final String k = entry.getKey();
            final Object v = entry.getValue();

            if (v instanceof JSONObject) {
                writableMap.putMap(k, toWritableMap((JSONObject) v));
            } else if (v instanceof Integer) {
                writableMap.putInt(k, (int) v);
            } else if (v instanceof String) {
                writableMap.putString(k, String.valueOf(v));
            } else if (v instanceof Boolean) {
                writableMap.putBoolean(k, (java.lang.Boolean) v);
            } else if (v instanceof Double) {
                writableMap.putDouble(k, (double) v);
            } else if (v instanceof Float) {
                writableMap.putDouble(k, ((Float) v).doubleValue());
            } else if (v instanceof JSONArray) {
                writableMap.putArray(k, toWritableArray((JSONArray) v));
            } else if (v instanceof BigDecimal) {
                writableMap.putDouble(k, ((BigDecimal) v).doubleValue());
            } else if (v instanceof Long) {
                // Same widening as for arrays: large Longs lose precision as doubles.
                writableMap.putDouble(k, ((Long) v).doubleValue());
            } else {
                // The key is kept with a null value when the type is unmatched.
                writableMap.putNull(k);
            }
        }
        return writableMap;
    }

    public static WritableMap objectToWritableMap(Object object) {
        // A null object gives an empty map rather than null, so the result can always go to the
        // bridge.
        if (null == object) {
            return Arguments.createMap();
        }
        // Going through JSON text reduces any bean to JSONObject, JSONArray and boxed values that
        // toWritableMap understands.
        return stringToWritableMap(JSON.toJSONString(object));
    }

    public static WritableMap stringToWritableMap(String jsonString) {
        // Null or "" input returns an empty map without reaching the parser.
        if (TextUtils.isEmpty(jsonString)) {
            return Arguments.createMap();
        }
        return toWritableMap(JSON.parseObject(jsonString));
    }

    public static void sendEvent(ReactContext reactContext,
                                 String eventName,
                                 @Nullable WritableMap params) {
        // JavaScript receives the event through listeners registered for eventName on the device
        // event emitter; params may be null.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /** A map from JS as plain Java values: numbers as Double, nested maps and arrays as HashMap and ArrayList. */
    public static HashMap<String, Object> toHashMap(ReadableMap map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (map == null) {
            return hashMap;
        }
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (map.getType(key)) {
                case Boolean: hashMap.put(key, map.getBoolean(key)); break;
                // Every number is read as double, so an int 3 from JS arrives as 3.0; Null and
                // unknown types keep their key with a null value.
                case Number: hashMap.put(key, map.getDouble(key)); break;
                case String: hashMap.put(key, map.getString(key)); break;
                case Map: hashMap.put(key, toHashMap(map.getMap(key))); break;
                case Array: hashMap.put(key, toArrayList(map.getArray(key))); break;
                default: hashMap.put(key, null); break;
            }
        }
        return hashMap;
    }

    public static ArrayList<Object> toArrayList(ReadableArray array) {
        ArrayList<Object> list = new ArrayList<>();
        // A null array yields an empty list, because the loop condition fails before any read.
        for (int i = 0; array != null && i < array.size(); i++) {
            switch (array.getType(i)) {
                case Boolean: list.add(array.getBoolean(i)); break;
                case Number: list.add(array.getDouble(i)); break;
                case String: list.add(array.getString(i)); break;
                case Map: list.add(toHashMap(array.getMap(i))); break;
                case Array: list.add(toArrayList(array.getArray(i))); break;
                default: list.add(null); break;
            }
        }
        return list;
    }

    /** The payload of a failure callback to JS: {"error": message} as JSON text. */
    public static String errorResult(String message) {
        JSONObject result = new JSONObject();
        // For the message "timeout" the result is {"error":"timeout"}.
        result.put("error", message);
        return result.toJSONString();
    }

    /** A failure callback's payload whose error is itself JSON text: {"error": {...}}. */
    public static String jsonErrorResult(String json) {
        JSONObject result = new JSONObject();
        // Because the text is parsed rather than stored as a string, "{\"code\":1}" becomes
        // {"error":{"code":1}} and not a quoted string.
        result.put("error", JSON.parse(json));
        return result.toJSONString();
    }
}
