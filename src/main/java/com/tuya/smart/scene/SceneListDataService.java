package com.tuya.smart.scene;

import com.tuya.smart.data.api.AbsSceneDataService;
import com.tuya.smart.data.api.api.ISceneListRepository;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;

import java.util.List;

/**
 * The scene data service: its repository reads the scene cache, the current home's scenes and the
 * collected ones as the scene pages last loaded them.
 */
public class SceneListDataService extends AbsSceneDataService {
    private final ISceneListRepository repository = new ISceneListRepository() {
        @Override
        public List<SmartSceneBean> a() {
            return SceneCacheManager.getInstance().getSceneList();
        }

        @Override
        public List<SmartSceneBean> b() {
            return SceneCacheManager.getInstance().getCollectedScenes();
        }
    };

    @Override
    public ISceneListRepository s1() {
        return repository;
    }
}
