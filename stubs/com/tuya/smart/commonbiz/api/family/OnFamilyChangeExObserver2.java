// Stand-in for the family service's full listener of the user's homes. Its implementors use two
// sets of names for the same events (readable ones, and the shrunk f0/q/C/M/Y/t0), so every method
// has an empty default and the service calls both names of each event.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface OnFamilyChangeExObserver2 extends OnFamilyChangeObserver {
    @Override
    default void onFamilyShift(long homeId, String homeName) {
    }

    default void onCurrentFamilyNameChanged(String homeName) {
    }

    default void onCurrentFamilyRemoved(long homeId, String homeName, boolean byCurrentUser) {
    }

    default void onNotifyNoneFamily(boolean whenFamilyRemove) {
    }

    default void onFamilyDataRefreshed() {
    }

    /** The current home changed (shrunk name of onFamilyShift, with the home's share flag). */
    default void f0(long homeId, String homeName, boolean isShare) {
    }

    /** The current home changed (shrunk name of onFamilyShift). */
    default void q(long homeId, String homeName) {
    }

    /** The current home was removed. */
    default void C(String oldHomeName) {
    }

    /** The home list was refreshed. */
    default void M(List<HomeBean> allFamilies, HomeBean currentFamily) {
    }

    /** The home list was refreshed (readable name of M). */
    default void onNotifyAvailableFamiliesChanged(List<HomeBean> allFamilies, HomeBean currentFamily) {
    }

    /** Whether the current home has a mesh (the cloud stand-in keeps none). */
    default void Y(boolean isHaveMesh) {
    }

    /** The user has no home. */
    default void t0() {
    }
}
