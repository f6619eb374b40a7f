// Stand-in for the family business library's service, found by this class's name; the app
// registers no implementation, so no home counts as the default (auto-created) one.
package com.tuya.smart.family.api;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsFamilyBusinessService extends MallServiceApi {
    public abstract DefaultFamilyLogic getDefaultFamilyLogic(Context context);

    /** Whether the user belongs to any home. */
    public abstract boolean hasFamily();

    public interface DefaultFamilyLogic {
        boolean isDefaultFamily(long homeId, String homeName);
    }
}
