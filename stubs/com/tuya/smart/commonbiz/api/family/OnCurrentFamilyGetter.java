// Stand-in for the family service's one-off answer with the current home.
package com.tuya.smart.commonbiz.api.family;

public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long homeId, String homeName);
}
