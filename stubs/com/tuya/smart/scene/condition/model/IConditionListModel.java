// Stand-in for the scene condition module's contract of the model behind a device's condition list:
// load the list, look a condition up, keep the one edited.
package com.tuya.smart.scene.condition.model;

import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;

import java.util.List;

public interface IConditionListModel {
    void onDestroy();

    /** Loads the conditions a device offers. */
    void C2(String devId);

    /** The condition with this id, or null. */
    ConditionBeanWrapper E7(long id);

    /** The conditions loaded last. */
    List<ConditionBeanWrapper> H9();

    /** Puts the edited condition in place of the one with its id. */
    boolean m6(ConditionBeanWrapper condition);
}
