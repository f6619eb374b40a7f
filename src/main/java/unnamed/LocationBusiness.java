/*
 * Builds home and location API requests with ApiParams and sends them asynchronously through the
 * inherited Business helpers, which hand the parsed results to the given listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.bean.HomeResponseBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.tuya.smart.login.base.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class LocationBusiness extends Business {

    /**
     * The response is parsed as a list of LocationBean.
     */
    public void listLocations(ResultListener<ArrayList<LocationBean>> listener) {
        ApiParams request = new ApiParams("tuya.m.location.list", "5.0");
        asyncArrayList(request, LocationBean.class, listener);
    }

    public void createFamily(CreateFamilyRequestBean createFamilyRequestBean, ResultListener<HomeResponseBean> listResultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.location.add", "2.0");
        tuyaApiParams.putPostData("name", createFamilyRequestBean.getFamilyName());
        // Coordinates are sent only when non-zero, so a home at exactly latitude 0 or longitude 0
        // is created without that coordinate.
        if (createFamilyRequestBean.getLat() != 0) {
            tuyaApiParams.putPostData("lat", createFamilyRequestBean.getLat());
        }
        if (createFamilyRequestBean.getLon() != 0) {
            tuyaApiParams.putPostData("lon", createFamilyRequestBean.getLon());
        }
        asyncRequest(tuyaApiParams, HomeResponseBean.class, listResultListener);
    }

    public void updateFamily(long homeId, String name, List<String> roomNames, boolean overwriteRoom, ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.location.update", "3.0");
        apiParams.putPostData("gid", homeId);
        apiParams.putPostData("name", name);
        // roomNames must not be null. An empty list sends neither rooms nor options, so
        // overwriteRoom is then ignored. Options are sent as a JSON string, e.g.
        // {"overWriteRoom":true}.
        if(roomNames.size() != 0) {
            apiParams.putPostData("rooms", roomNames);
            JSONObject objectJson = new JSONObject();
            objectJson.put("overWriteRoom", overwriteRoom);
            apiParams.putPostData("options", objectJson.toJSONString());
        }
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void saveInstallerType(String installerType, ResultListener<Boolean> resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.solution.user.storage.save", "1.0");
        // Needs a logged-in session. The value is stored under a fixed key, and the listener
        // receives the boolean outcome.
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("key", "SCHNEIDER-INSTALLER-TYPE");
        tuyaApiParams.putPostData("value", installerType);
        asyncRequestBoolean(tuyaApiParams,  resultListener);
    }
}
