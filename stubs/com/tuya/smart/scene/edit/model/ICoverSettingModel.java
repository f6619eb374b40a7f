// Stand-in for the scene library's cover model interface: loads the cloud's scene backgrounds.
package com.tuya.smart.scene.edit.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface ICoverSettingModel extends IModel {
    void loadSceneBackgrounds();
}
