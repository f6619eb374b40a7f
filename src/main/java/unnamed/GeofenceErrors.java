/*
 * Builds React Native bridge maps that carry a numeric code and a msg text, with one factory per
 * geofence failure for codes 4002 to 4005. All of them go through createResultMap, so every result
 * has the same two keys.
 */
package unnamed;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class GeofenceErrors {

  public static WritableMap createResultMap(int code, String message) {
    WritableMap map = new WritableNativeMap();
    map.putInt("code", code);
    map.putString("msg", message);
    return map;
  }

  public static WritableMap invalidParamError() {
    return createResultMap(4002, "Invalid param");
  }

  public static WritableMap geofenceLimitError() {
    return createResultMap(4003, "Geofence up to limit, enter failed");
  }

  public static WritableMap unknownError() {
    return createResultMap(4004, "Unknown error");
  }

  public static WritableMap geofenceUnsupportedError() {
    return createResultMap(4005, "Geofence is not supported");
  }
}
