// Stand-in for the group library's presenter contract of the group device picker.
package com.tuya.smart.group.mvp.contract.present;

public interface IGroupListPresenter {
    /** Saves the picked devices: names and creates a new group, or updates an existing one. */
    void j();

    default void saveGroup() {
        j();
    }

    void onDestroy();
}
