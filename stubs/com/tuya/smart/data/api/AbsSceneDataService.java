// Stand-in for the API of the scene data service, found in the service registry under this
// class's name: it hands out the scene list repository. The implementation is the app's own
// com.tuya.smart.scene.SceneListDataService.
package com.tuya.smart.data.api;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.data.api.api.ISceneListRepository;

public abstract class AbsSceneDataService extends MallServiceApi {
    public abstract ISceneListRepository s1();
}
