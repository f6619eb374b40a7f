// Stand-in for the scene domain library's scene list use case.
package com.tuya.smart.domain.api.api;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneListUseCase {
    List<SmartSceneBean> a();

    List<SmartSceneBean> b();

    void onDestroy();
}
