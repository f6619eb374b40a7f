// Stand-in for the health-centre module's service (found in the service registry under this
// class's name): it opens the health centre and tells listeners whether its entrance shows.
package com.tuya.smart.homepage.health.center.api;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsHealthCenterService extends MallServiceApi {
    public abstract void openHealthCenter(Activity activity);

    public abstract void addEntranceVisibleChangedListener(HealthCenterEntranceVisibleChangedListener listener);
}
