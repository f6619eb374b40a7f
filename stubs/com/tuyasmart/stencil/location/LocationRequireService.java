// Stand-in for the UI kit's location-require service contract (outside library), found by class
// name in the service registry: the current location, one-off location requests, and a
// permission-aware request made for a device.
package com.tuyasmart.stencil.location;

import android.app.Activity;

import com.tuyasmart.listener.IPermissionAwareListener;
import com.tuyasmart.listener.IPermissionRequireBridge;
import com.tuyasmart.listener.LocationImmediateListener;
import com.tuyasmart.stencil.bean.location.LocationBean;

import java.util.Map;

public abstract class LocationRequireService extends com.tuya.smart.api.service.a {
    public abstract LocationBean getLocation();

    public abstract void requestLocation(LocationImmediateListener listener);

    public abstract void stopLocation();

    public abstract IPermissionAwareListener createPermissionAwareListener(Activity activity, Map<String, Object> location,
            IPermissionRequireBridge bridge, LocationImmediateListener listener);
}
