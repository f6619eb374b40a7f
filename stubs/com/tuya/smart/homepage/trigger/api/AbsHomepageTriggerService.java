// Stand-in for the vendor home-page trigger module's service: tells listeners when the home
// page's fragment is ready. No implementation is registered in this app.
package com.tuya.smart.homepage.trigger.api;

import com.tuya.smart.api.service.MallServiceApi;

import unnamed.HomeFragmentCallback;

public abstract class AbsHomepageTriggerService extends MallServiceApi {

    public abstract void addHomeFragmentCallback(HomeFragmentCallback callback);

    public abstract void removeHomeFragmentCallback(HomeFragmentCallback callback);

    /** Permission answers that reach the home page are handed to the callback. */
    public abstract void addPermissionResultCallback(unnamed.PermissionRequester callback);

    public abstract void removePermissionResultCallback(unnamed.PermissionRequester callback);
}
