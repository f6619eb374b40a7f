package com.tuya.smart.scene.ui.bean;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/** Stands in for the scene UI library's list row: several tap-to-run scenes shown in one row of the given item type. */
public class SmartSceneBeanWrapper {
    private final int itemType;
    private final List<SmartSceneBean> manualSceneBeans;

    public SmartSceneBeanWrapper(int itemType, List<SmartSceneBean> manualSceneBeans) {
        this.itemType = itemType;
        this.manualSceneBeans = manualSceneBeans;
    }

    public int getItemType() {
        return itemType;
    }

    public List<SmartSceneBean> getManualSceneBeans() {
        return manualSceneBeans;
    }
}
