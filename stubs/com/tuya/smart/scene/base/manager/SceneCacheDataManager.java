// Stand-in for the scene library's scene data loader: the listeners through which the scene cache
// hands over a loaded scene list, or the ids of the scenes shown on the home page.
package com.tuya.smart.scene.base.manager;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

public class SceneCacheDataManager {
    public interface SceneDataRequestListener {
        void onSuccess(List<SmartSceneBean> sceneBeans, List<SmartSceneBean> channel);

        void onError(String errorCode, String errorMsg);
    }

    public interface SceneDataDetailRequestListener {
        void onSuccess(SmartSceneBean sceneBean);

        void onError(String errorCode, String errorMsg);
    }

    public interface SceneAppearanceListener {
        void onSuccess(ArrayList<String> ids);

        void onError(String errorCode, String errorMsg);
    }
}
