package com.tuya.smart.familymember.model;

import com.tuya.smart.android.mvp.model.IModel;

/** Loads a member's scene and room authorisations. */
public interface IRightSettingModel extends IModel {
    void requestSceneAuthList(long uid, long familyId);

    void requestRoomAuthList(long uid, long familyId);
}
