// Stand-in for the family service's listener told when the current home changes.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyShift(long homeId, String homeName);
}
