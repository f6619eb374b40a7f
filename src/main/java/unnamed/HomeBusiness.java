/*
 * Builds two session-bound API requests about a home and sends them asynchronously, delivering the
 * result to the given listener as a Boolean or an Integer.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.map.bean.LocationInfo;

public class HomeBusiness  extends Business {

    public void updateHomeLocation(LocationInfo info, long homeId, String name,String timezoneId, ResultListener<Boolean> business) {
        TuyaApiParams apiParams = new ApiParams("m.solution.home.location.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", homeId);
        apiParams.putPostData("name", name);
        // A latitude or longitude of exactly 0 is left out of the request, so a point on the
        // equator or the prime meridian sends only the other coordinate.
        if (info.getLat() != 0){
            apiParams.putPostData("lat", info.getLat());
        }
        if (info.getLng() != 0) {
            apiParams.putPostData("lon", info.getLng());
        }
        // geoName is added without an emptiness check, unlike city and timezoneId, which are added
        // only when non-empty.
        apiParams.putPostData("geoName",info.getAddress());
        if (!TextUtils.isEmpty(info.getCity())) {
            apiParams.putPostData("city", info.getCity());
        }
        if(!TextUtils.isEmpty(timezoneId)){
            apiParams.putPostData("timezoneId",timezoneId);
        }
        asyncRequest(apiParams, Boolean.class, business);
    }

    /**
     * 根据枚举获取对应使用状态
     * @param homeId
     * @param function
     * @param listener
     */
    public void getOperateStatus(long homeId, int function, ResultListener<Integer> listener) {
        TuyaApiParams apiParams = new ApiParams("m.solution.eliq.biz.operate.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("homeId", homeId);
        // The function number is sent unchanged as the operate value; this method does no mapping.
        apiParams.putPostData("operate", function);
        asyncRequest(apiParams,Integer.class,listener);
    }
}
