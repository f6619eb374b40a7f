// Stand-in for the scene library's face-condition model interface: loads the home's face groups.
package com.tuya.smart.scene.condition.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface IFaceDetectModel extends IModel {
    void loadFacePersonGroups();
}
