// Stand-in for the vendor home-page trigger module's service: tells listeners when the home
// page's fragment is ready. No implementation is registered in this app.
package com.tuya.smart.homepage.trigger.api;

import com.tuya.smart.api.service.MallServiceApi;

import com.tuya.smart.homepage.api.VisibilityListener;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;

import unnamed.HomeFragmentCallback;

public abstract class AbsHomepageTriggerService extends MallServiceApi {

    public abstract void addHomeFragmentCallback(HomeFragmentCallback callback);

    public abstract void removeHomeFragmentCallback(HomeFragmentCallback callback);

    /** Permission answers that reach the home page are handed to the callback. */
    public abstract void addPermissionResultCallback(unnamed.PermissionRequester callback);

    public abstract void removePermissionResultCallback(unnamed.PermissionRequester callback);

    public void addPermissionCallback(unnamed.PermissionRequester callback) {
        addPermissionResultCallback(callback);
    }

    public void removePermissionCallback(unnamed.PermissionRequester callback) {
        removePermissionResultCallback(callback);
    }

    /** Home tab changes reach the listener until it is removed. */
    public abstract void addTabChangedListener(ITabChangedListener listener);

    public abstract void removeTabChangedListener(ITabChangedListener listener);

    /** Home page visibility changes reach the listener until it is removed. */
    public abstract void addVisibilityListener(VisibilityListener listener);

    public abstract void removeVisibilityListener(VisibilityListener listener);

    /** Kept to be handed the home that the home page loads (see unnamed.HomeJumpListener). */
    public abstract void addHomeJumpListener(unnamed.HomeJumpListener listener);
}
