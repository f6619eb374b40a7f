// Stand-in for the cloud SDK's bean of one kind of scene condition the region offers.
package com.tuya.smart.home.sdk.bean.scene.condition;

import java.io.Serializable;

public class ConditionListBean implements Serializable {
    private int entityType;

    public int getEntityType() {
        return entityType;
    }
}
