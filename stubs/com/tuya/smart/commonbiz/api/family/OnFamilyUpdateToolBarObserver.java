// Stand-in for the family service's listener told to refresh the home tool bar.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyUpdateToolBarObserver {
    void a(boolean autoRefresh);
}
