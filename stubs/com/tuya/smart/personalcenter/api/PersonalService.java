// Stand-in for the personal center module's service API, found in the service registry under this
// class's name: the user's information (u1) and settings (v1) as JSON, for RN and mini-app callers.
package com.tuya.smart.personalcenter.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class PersonalService extends MallServiceApi {
    public abstract String u1(String json);

    public abstract String v1(String json);

    /** Opens a page of the user's paid services (SMS, phone calls) at the URL. */
    public abstract void x1(android.app.Activity activity, String url);
}
