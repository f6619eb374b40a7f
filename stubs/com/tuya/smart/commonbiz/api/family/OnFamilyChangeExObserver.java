// Stand-in for the family service's listener of the current home's changes, removal and updates.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver {
    void onFamilyCleared();

    void onFamilyUpdate(String name);

    void onFamilyStateChanged(long homeId, String homeName, boolean isShare);
}
