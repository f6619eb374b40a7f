package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/** A scene action that needs a paid service (voice call, SMS) and whether its package is active (1). */
public class SceneTaskStatus {
    private final SceneTask task;
    private int status;

    public SceneTaskStatus(SceneTask task) {
        this.task = task;
    }

    public SceneTask getTask() {
        return task;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
