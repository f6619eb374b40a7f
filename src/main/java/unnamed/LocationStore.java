/*
 * Stores a single location as JSON text under the key "LOCATION_INFO" in KeyValueStore and reads
 * it back. getInstance creates one shared instance lazily while holding the class lock. The
 * context passed in is not used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuyasmart.stencil.bean.location.LocationBean;

public class LocationStore {

    public static synchronized LocationStore getInstance(Context context) {
        if (null == instance) {
            instance = new LocationStore(context);
        }
        return instance;
    }

    public static LocationStore instance;

    public LocationStore(Context context) {

    }

    /**
     * Returns a new empty LocationBean when nothing is stored. An exception while reading or
     * parsing is swallowed and also leaves the empty bean.
     */
    public LocationBean getLocation() {
        LocationBean locationBean = new LocationBean();
        try {
            String json = KeyValueStore.getString("LOCATION_INFO");
            if (!TextUtils.isEmpty(json)) {
                locationBean = JSON.parseObject(json, LocationBean.class);
            }
        } catch (Exception e) {

        }
        return locationBean;
    }

    public void saveLocation(LocationBean bean) {
        KeyValueStore.putString("LOCATION_INFO", JSON.toJSONString(bean));
    }
}
