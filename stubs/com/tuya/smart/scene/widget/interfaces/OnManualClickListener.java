// Stand-in for the scene widget library's listener of a tap-to-run scene card: the card, its run
// button and its edit button. Called members only.
package com.tuya.smart.scene.widget.interfaces;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

public interface OnManualClickListener {
    void onCardClick(SmartSceneBean sceneBean, int position);

    void onExecuteClick(SmartSceneBean sceneBean, int position);

    void onEditClick(SmartSceneBean sceneBean, int position);
}
