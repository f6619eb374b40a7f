package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.scene.model.condition.ConditionItemList;
import com.tuya.smart.scene.model.condition.LocationCity;
import com.tuya.smart.scene.model.edit.SceneStyle;

import java.util.ArrayList;

/**
 * The scene module's cloud API client for conditions and actions (weather cities, condition items,
 * scene execution), shared by the scene services.
 */
public class ConditionApi extends Business {

    private static TuyaApiParams params(kotlin.Pair<String, String> api) {
        TuyaApiParams params = new TuyaApiParams(api.getFirst(), api.getSecond());
        params.setSessionRequire(true);
        return params;
    }

    public void getCityByLocation(String lon, String lat, ResultListener<LocationCity> listener) {
        TuyaApiParams params = params(LinkageApiUrlConfig.weatherCityPosition);
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        asyncRequest(params, LocationCity.class, listener);
    }

    public void getConditionItemList(long relationId, boolean showFahrenheit, String windSpeedUnit, ResultListener<ConditionItemList> listener) {
        TuyaApiParams params = params(LinkageApiUrlConfig.conditionAll);
        params.putPostData("gid", relationId);
        params.putPostData("showFahrenheit", showFahrenheit);
        params.putPostData("windSpeedUnit", windSpeedUnit);
        asyncRequest(params, ConditionItemList.class, listener);
    }

    public void getCityById(long cityId, ResultListener<LocationCity> listener) {
        TuyaApiParams params = params(LinkageApiUrlConfig.weatherCityId);
        params.putPostData("cityId", cityId);
        asyncRequest(params, LocationCity.class, listener);
    }

    public void getCityList(String countryCode, ResultListener<ArrayList<LocationCity>> listener) {
        TuyaApiParams params = params(LinkageApiUrlConfig.weatherCityList);
        params.putPostData("countryCode", countryCode);
        asyncArrayList(params, LocationCity.class, listener);
    }

    /** The colours and icons offered for scene cards (API name made up here: the code names none). */
    public void querySceneStyle(ResultListener<SceneStyle> listener) {
        TuyaApiParams params = params(new kotlin.Pair<>("tuya.m.linkage.rule.style.query", "1.0"));
        asyncRequest(params, SceneStyle.class, listener);
    }

    public void executeScene(String sceneId, ResultListener<Boolean> listener) {
        TuyaApiParams params = params(LinkageApiUrlConfig.ruleTrigger);
        params.putPostData("ruleId", sceneId);
        asyncRequestBoolean(params, listener);
    }
}
