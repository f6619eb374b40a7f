// Stand-in for the scene widget library's listener of an automation card: the card, its switch,
// its edit button and a change of its enabled state. Called members only.
package com.tuya.smart.scene.widget.interfaces;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

public interface OnSmartClickListener {
    void onCardClick(SmartSceneBean sceneBean, int position);

    void onSwitchClick(SmartSceneBean sceneBean, int position);

    void onEditClick(SmartSceneBean sceneBean, int position);

    void onEnableChanged(int state, SmartSceneBean sceneBean, int position);
}
