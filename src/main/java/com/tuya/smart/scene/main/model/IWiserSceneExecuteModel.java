/*
 * Execution-state model for one scene: its id, running flag, full and pending task lists, task
 * indexes, added tasks and lookup of a task by key.
 */
package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;

import java.util.List;

public interface IWiserSceneExecuteModel {

    boolean isExecuting();

    List<SceneTaskWrapper> getPendingTasks();

    List<Integer> getTaskIndexes();

    String getSceneId();

    void addTask(SceneTaskWrapper task);

    List<SceneTaskWrapper> getTasks();

    boolean hasTask(String taskKey);
}
