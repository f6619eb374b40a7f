// Stand-in for the scene model library's list of condition items a home offers (weather and
// environment conditions), as the cloud returns it.
package com.tuya.smart.scene.model.condition;

import java.util.List;

public class ConditionItemList {
    private List<SceneCondition> conditionList;

    public List<SceneCondition> getConditionList() { return conditionList; }
    public void setConditionList(List<SceneCondition> conditionList) { this.conditionList = conditionList; }
}
