// Stand-in for the scene data library's repository of the current home's scene list.
package com.tuya.smart.data.api.api;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneListRepository {
    /** The scenes and automations of the current home, as last loaded. */
    List<SmartSceneBean> a();

    /** The collected (recommended and kept) scenes. */
    List<SmartSceneBean> b();
}
