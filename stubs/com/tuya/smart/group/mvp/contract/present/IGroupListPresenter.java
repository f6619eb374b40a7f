// Stand-in for the group library's presenter contract of the group device picker.
package com.tuya.smart.group.mvp.contract.present;

public interface IGroupListPresenter {
    /**
     * Saves the picked devices: names and creates a new group, or updates an existing one. A
     * presenter overrides j or onSave, which stand for the same step.
     */
    default void j() {
        onSave();
    }

    default void onSave() {
        j();
    }

    default void saveGroup() {
        j();
    }

    void onDestroy();
}
