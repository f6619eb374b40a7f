// Stand-in for the family business library's service implementation: whether the user has a home
// comes from the family service's home list; no home is a default one. Its listeners are kept
// for the library's own pages, which this app does not hold, so none is called.
package com.tuya.smart.family.api;

import android.content.Context;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ServiceLocator;

public class FamilyBusinessServiceImpl extends AbsFamilyBusinessService {
    private final List<OnFamilyCompleteListener> completeListeners = new CopyOnWriteArrayList<>();
    private final List<OnLeaveFamilyListener> leaveListeners = new CopyOnWriteArrayList<>();

    @Override
    public DefaultFamilyLogic getDefaultFamilyLogic(Context context) {
        return (homeId, homeName) -> false;
    }

    @Override
    public boolean hasFamily() {
        AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
        return family != null && !family.getHomeList().isEmpty();
    }

    @Override
    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        completeListeners.add(listener);
    }

    @Override
    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        completeListeners.remove(listener);
    }

    @Override
    public void registerLeaveFamilyListener(OnLeaveFamilyListener listener) {
        leaveListeners.add(listener);
    }

    @Override
    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener) {
        leaveListeners.remove(listener);
    }
}
