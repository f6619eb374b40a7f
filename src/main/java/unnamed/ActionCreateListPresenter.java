package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

/**
 * The function list of ActionCreateListActivity: loads the device's (or group's) functions, and
 * puts the chosen actions into the scene being edited (SceneCacheManager's current scene), telling
 * the editor through ChannelState.
 */
public class ActionCreateListPresenter extends FunctionListPresenter {

    public ActionCreateListPresenter(Activity activity, IFuncListView view) {
        super(activity, view);
    }

    /** Loads the functions; the model answers 1201 (listed by loadMenuItems) or 1202. */
    @Override
    public void bindViews() {
        sceneModel.U6(isGroup ? String.valueOf(groupId) : devId, editTask);
    }

    /** In edit mode each choice takes the edited action's place at once. */
    @Override
    public void refreshScene() {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        List<SceneTask> tasks = buildSceneTasks();
        if (!isEditMode || scene == null || scene.getActions() == null || tasks.isEmpty()
                || taskTempId < 0 || taskTempId >= scene.getActions().size()) {
            return;
        }
        scene.getActions().set(taskTempId, tasks.get(0));
        TuyaSdk.getEventBus().post(new ChannelState());
    }

    /** Save: the chosen actions join the scene, the editor shows them and the action pages close. */
    public void saveActions() {
        if (isEditMode) {
            refreshScene();
        } else {
            for (SceneTask task : buildSceneTasks()) {
                SceneCacheManager.getInstance().addTask(sceneId, task);
            }
            TuyaSdk.getEventBus().post(new ChannelState());
        }
        TuyaSdk.getEventBus().post(new IntValueHolder(0));
    }
}
