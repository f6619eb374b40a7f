package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;

import java.util.List;

/**
 * Opens the page that adds an action or a condition of a given kind to the scene being edited,
 * through the scene action and condition modules' services (when the app has them).
 */
public final class SceneRouter {
    private static final SceneRouter INSTANCE = new SceneRouter();

    private SceneRouter() {
    }

    public static SceneRouter getInstance() {
        return INSTANCE;
    }

    public void addAction(Activity activity, String event, String sceneId, boolean edit, List<SceneTask> tasks, String sourceType, int panelType, boolean boundForPanel) {
        addActionForResult(activity, event, sceneId, edit, tasks, sourceType, panelType, boundForPanel, -1);
    }

    /** event: the action kind ("dpIssue", "deviceGroupDpIssue", "ruleEnable", "ruleTrigger", "appPushTrigger", "delay"). */
    public void addActionForResult(Activity activity, String event, String sceneId, boolean edit, List<SceneTask> tasks, String sourceType, int panelType, boolean boundForPanel, int requestCode) {
        AbsSceneActionService service = ServiceLocator.findService(AbsSceneActionService.class.getName());
        if (service == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("extra_action_type", event);
        intent.putExtra("extra_is_edit", edit);
        intent.putExtra("createSceneSourceType", sourceType);
        intent.putExtra("panelType", panelType);
        intent.putExtra("boundedPanel", boundForPanel);
        intent.putExtra("requestCode", requestCode);
        if ("deviceGroupDpIssue".equals(event)) {
            service.v1(activity, intent);
        } else if ("ruleEnable".equals(event) || "ruleTrigger".equals(event)) {
            service.u1(activity, intent);
        } else if ("delay".equals(event)) {
            service.w1(activity, intent);
        } else if ("appPushTrigger".equals(event) || "smsSend".equals(event) || "mobileVoiceSend".equals(event)) {
            service.z1(activity, intent);
        } else {
            service.t1(activity, intent);
        }
    }

    /** A later page saved the scene's edit: this page closes with transition page, as ConditionOperatePresenter's finishWithResult does for 999. */
    public static void openPage(Activity activity, int page) {
        ActivityNavigator2.finishWithResult(activity, page);
    }

    /** type: the condition kind (3 weather, 6 timer, 1 device, 9 face, 10 geofence, 11 member). */
    public void addCondition(Activity activity, int type, String sceneId) {
        AbsSceneConditionService service = ServiceLocator.findService(AbsSceneConditionService.class.getName());
        if (service != null) {
            service.E1(activity, type, sceneId, null);
        }
    }
}
