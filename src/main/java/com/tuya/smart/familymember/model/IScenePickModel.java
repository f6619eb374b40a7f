package com.tuya.smart.familymember.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.base.api.bean.SceneAuthBean;

import java.util.List;

/** Loads the scenes of a home with the ones authorised, and saves the authorised ones. */
public interface IScenePickModel extends IModel {
    void loadSceneAuth(long homeId, long sceneId);

    void saveSceneAuth(long homeId, long sceneId, List<SceneAuthBean> sceneAuthList);
}
