// Stand-in for the family business library's listener of the user leaving a home; registered with
// AbsFamilyBusinessService.
package com.tuya.smart.family.api.listener;

public interface OnLeaveFamilyListener {
    void onLeaveFamily(long homeId);
}
