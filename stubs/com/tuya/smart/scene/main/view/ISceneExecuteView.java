// Stand-in for the scene library's view interface of the scene run page: the scene's name, its
// actions with their run state, and the page's height for the number of actions.
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;

import java.util.List;

public interface ISceneExecuteView {
    void updateTaskList(List<SceneTaskWrapper> list);

    void showSceneName(String sceneName);

    void onExecuteFinished();

    void updateLayoutHeight(int rlContentHeight, int taskRecyclerHeight);
}
