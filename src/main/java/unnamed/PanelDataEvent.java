package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

/**
 * Event: the Zigbee check of a scene's local tasks reports back. type 20/30 the check of a new or
 * edited scene is done (tasks: those that failed), 40/60 retry the failed ones, 50 delete the scene.
 */
public class PanelDataEvent {
    private final int type;
    private final List<SceneTask> tasks;

    public PanelDataEvent(int type, List<SceneTask> tasks) {
        this.type = type;
        this.tasks = tasks;
    }

    public int getType() {
        return type;
    }

    public List<SceneTask> getTasks() {
        return tasks;
    }
}
