// Stand-in for the scene module's condition service contract: weather cities (by place, by id, by
// country) and the condition items of a home; released with onDestroy.
package com.tuya.smart.scene.api.service;

import com.tuya.smart.scene.api.IResultCallback;
import com.tuya.smart.scene.model.condition.ConditionItemList;
import com.tuya.smart.scene.model.condition.LocationCity;

import java.util.List;

public interface IConditionService {
    void onDestroy();

    /** The city at a longitude and latitude. */
    void a(String lon, String lat, IResultCallback<LocationCity> callback);

    /** The condition items of a home, in the given temperature and wind-speed units. */
    void b(long relationId, boolean showFahrenheit, String windSpeedUnit, IResultCallback<ConditionItemList> callback);

    /** The city with an id. */
    void c(long cityId, IResultCallback<LocationCity> callback);

    /** The cities of a country. */
    void d(String countryCode, IResultCallback<List<LocationCity>> callback);
}
