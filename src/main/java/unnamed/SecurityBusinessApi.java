/*
 * Issues asynchronous server requests. Each method builds ApiParams with an action name and
 * version "1.0", sets the gid from its long argument, adds any post data, and sends the request
 * through the inherited Business helpers. The reply is parsed into the class passed alongside and
 * handed to the caller's ResultListener, so results arrive later rather than on return.
 */
package unnamed;

import com.tuya.security.vas.setting.hosting.business.bean.CountryBean;
import com.tuya.security.vas.setting.hosting.business.bean.HostingStateBean;
import com.tuya.security.vas.setting.hosting.business.bean.LocationInfoBean;
import com.tuya.security.vas.setting.hosting.business.bean.LocationInfoResultBean;
import com.tuya.security.vas.setting.hosting.camera.bean.HostingResultBean;
import com.tuya.security.vas.setting.hosting.camera.bean.HostingServiceBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

public class SecurityBusinessApi extends Business
{

    public SecurityBusinessApi()
    {
    }

    public void getCountryList(long l, ResultListener<ArrayList<CountryBean>> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.country.get", "1.0");
        apiparams.setGid(l);
        // asyncArrayList parses the reply as a list of CountryBean, while the other methods use
        // asyncRequest for a single object.
        asyncArrayList(apiparams, CountryBean.class, resultlistener);
    }

    public void getHomeDeviceList(long l, ResultListener<HostingResultBean> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.home.device.list", "1.0");
        apiparams.setGid(l);
        asyncRequest(apiparams, HostingResultBean.class, resultlistener);
    }

    /**
     * Same gid-only request and HostingResultBean reply as getHomeDeviceList; only the action name
     * differs.
     */
    public void getHostingDeviceList(long l, ResultListener<HostingResultBean> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.hosting.device.list", "1.0");
        apiparams.setGid(l);
        asyncRequest(apiparams, HostingResultBean.class, resultlistener);
    }

    public void getHostingService(long l, ResultListener<HostingServiceBean> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.service.hosting.get", "1.0");
        apiparams.setGid(l);
        asyncRequest(apiparams, HostingServiceBean.class, resultlistener);
    }

    public void getHostingState(long l, ResultListener<HostingStateBean> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.hosting.get", "1.0");
        apiparams.setGid(l);
        asyncRequest(apiparams, HostingStateBean.class, resultlistener);
    }

    public void getLocationInfo(long l, int i, final ResultListener<LocationInfoBean> callback)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.siteinfo.get", "1.0");
        apiparams.setGid(l);
        // The int argument goes as the mcType post field, which saveLocationInfo sends the same
        // way.
        apiparams.putPostData("mcType", Integer.valueOf(i));
        // The server replies with a LocationInfoResultBean, but the caller gets only its
        // getSiteInfo part. With a null callback the reply is dropped, and on failure the caller
        // receives null instead of the parsed bean.
        asyncRequest(apiparams, LocationInfoResultBean.class, new ResultListener<LocationInfoResultBean>() {

            @Override
            public void onFailure(BusinessResponse businessresponse, LocationInfoResultBean locationinforesultbean, String s)
            {
                if(callback != null)
                {
                    callback.onFailure(businessresponse, null, s);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessresponse, LocationInfoResultBean locationinforesultbean, String s)
            {
                if(callback != null)
                {
                    callback.onSuccess(businessresponse, locationinforesultbean.getSiteInfo(), s);
                }
            }
        });
    }

    public void getSmartLockHostingSetting(long l, String s, ResultListener<String> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.config.get", "1.0");
        apiparams.setGid(l);
        apiparams.putPostData("config", s);
        // The reply is delivered as a raw String, so the listener has to parse the setting itself.
        asyncRequest(apiparams, String.class, resultlistener);
    }

    public void saveLocationInfo(long l, int i, LocationInfoBean locationinfobean, ResultListener<Boolean> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.siteinfo.save", "1.0");
        apiparams.setGid(l);
        apiparams.putPostData("mcType", Integer.valueOf(i));
        // The bean itself is put as post data; how it is serialised is up to ApiParams.
        apiparams.putPostData("siteInfo", locationinfobean);
        asyncRequest(apiparams, Boolean.class, resultlistener);
    }

    public void setHostingDevices(long l, String s, ResultListener<Boolean> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.hosting.device.set", "1.0");
        apiparams.setGid(l);
        // The device list is sent as one string, in whatever format the caller built.
        apiparams.putPostData("deviceList", s);
        asyncRequest(apiparams, Boolean.class, resultlistener);
    }

    public void setHostingState(long l, Boolean boolean1, ResultListener<Boolean> resultlistener)
    {
        TuyaApiParams apiparams = new ApiParams("tuya.m.security.hosting.set", "1.0");
        apiparams.setGid(l);
        // boolean1 is unboxed here, so it must not be null; true is sent as state 1 and false as
        // 0.
        int i;
        if(boolean1.booleanValue())
        {
            i = 1;
        } else
        {
            i = 0;
        }
        apiparams.putPostData("state", Integer.valueOf(i));
        asyncRequest(apiparams, Boolean.class, resultlistener);
    }
}
