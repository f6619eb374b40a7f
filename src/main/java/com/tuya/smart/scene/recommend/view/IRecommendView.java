package com.tuya.smart.scene.recommend.view;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

/** The recommended scene page, as its presenter (RecommendScenePresenter) drives it. */
public interface IRecommendView {
    /** The scene's name, description, popularity, colour and background picture. */
    void showSceneInfo(String name, String description, int hotCount, String color, String background);

    /** The scene's conditions and actions. */
    void showConditionsAndActions(List<SceneCondition> conditions, List<SceneTask> actions);

    /** The conditions after one was edited. */
    void showConditions(List<SceneCondition> conditions);

    /** The actions, with the state of their paid services. */
    void showActions(List<SceneTask> actions);

    /** A condition the region does not support. */
    void showUnsupportedCondition(String message, String detail);

    /** The home holds as many tap-to-run scenes as it may. */
    void showManualSceneLimitReached();

    /** The home holds as many automations as it may. */
    void showAutomationLimitReached();

    /** A request failed with this message. */
    void showError(String error);

    void onBackPressed();
}
