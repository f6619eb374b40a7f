// Stand-in for the vendor home-page trigger module's service: keeps the home fragment callbacks,
// permission-result callbacks, tab, visibility and home-jump listeners that the home page and the widget hand it.
package com.tuya.smart.homepage.trigger;

import com.tuya.smart.homepage.api.VisibilityListener;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeFragmentCallback;
import unnamed.PermissionRequester;

public class HomepageTriggerService extends AbsHomepageTriggerService {
    final List<HomeFragmentCallback> fragmentCallbacks = new ArrayList<>();
    final List<PermissionRequester> permissionCallbacks = new ArrayList<>();
    final List<ITabChangedListener> tabListeners = new ArrayList<>();
    final List<VisibilityListener> visibilityListeners = new ArrayList<>();
    final List<unnamed.HomeJumpListener> homeJumpListeners = new ArrayList<>();

    private static <T> void add(List<T> list, T item) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    @Override
    public void addHomeFragmentCallback(HomeFragmentCallback callback) {
        add(fragmentCallbacks, callback);
    }

    @Override
    public void removeHomeFragmentCallback(HomeFragmentCallback callback) {
        fragmentCallbacks.remove(callback);
    }

    @Override
    public void addPermissionResultCallback(PermissionRequester callback) {
        add(permissionCallbacks, callback);
    }

    @Override
    public void removePermissionResultCallback(PermissionRequester callback) {
        permissionCallbacks.remove(callback);
    }

    @Override
    public void addTabChangedListener(ITabChangedListener listener) {
        add(tabListeners, listener);
    }

    @Override
    public void removeTabChangedListener(ITabChangedListener listener) {
        tabListeners.remove(listener);
    }

    @Override
    public void addVisibilityListener(VisibilityListener listener) {
        add(visibilityListeners, listener);
    }

    @Override
    public void removeVisibilityListener(VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    public void addHomeJumpListener(unnamed.HomeJumpListener listener) {
        add(homeJumpListeners, listener);
    }
}
