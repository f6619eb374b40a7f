// Stand-in for the scene editor's cover-picker model contract: loads the scene cover images.
package com.tuya.smart.scene.edit.model;

public interface ICoverSettingModel {
    void loadSceneBackgrounds();
}
