package com.tuya.smart.scene.recommend.view;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

/** The recommended scene page, as its presenter (RecommendScenePresenter) drives it. */
public interface IRecommendView {
    /** The scene's name, description, popularity, colour and background picture. */
    void Vb(String name, String description, int hotCount, String color, String background);

    /** The scene's conditions and actions. */
    void C5(List<SceneCondition> conditions, List<SceneTask> actions);

    /** The conditions after one was edited. */
    void F0(List<SceneCondition> conditions);

    /** The actions, with the state of their paid services. */
    void y0(List<SceneTask> actions);

    /** A condition the region does not support. */
    void H9(String message, String detail);

    /** The home holds as many tap-to-run scenes as it may. */
    void b4();

    /** The home holds as many automations as it may. */
    void Dc();

    /** A request failed with this message. */
    void v(String error);

    void onBackPressed();
}
