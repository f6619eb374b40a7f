// Stand-in for the group use-case library's model of an existing group, whose devices it updates.
package com.tuya.group_usecase_api.core.model;

import com.tuya.group_usecase_api.core.result.IGroupResult;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface IProxyGroupModel extends IGroupModel {
    /** Saves the builder's device changes to the group. */
    void b(ITuyaDataCallback<IGroupResult> callback);

    /** True when there is nothing to save. */
    boolean c();

    @Override
    default void updateGroup(ITuyaDataCallback<IGroupResult> callback) {
        b(callback);
    }

    default boolean isUnchanged() {
        return c();
    }
}
