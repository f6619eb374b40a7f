// Stand-in for the family business library's service, found by this class's name
// (implementation: FamilyBusinessServiceImpl). The cloud stand-in creates no default home, so no
// home counts as the default (auto-created) one.
package com.tuya.smart.family.api;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

public abstract class AbsFamilyBusinessService extends MallServiceApi {
    public abstract DefaultFamilyLogic getDefaultFamilyLogic(Context context);

    /** Whether the user belongs to any home. */
    public abstract boolean hasFamily();

    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);

    public interface DefaultFamilyLogic {
        boolean isDefaultFamily(long homeId, String homeName);
    }
}
