package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.api.SceneRefreshService;

/** Tells the app's scene listeners (SceneRefreshService) when the editor has changed a scene. */
public class SceneResultNotifier {
    private static void refresh() {
        SceneRefreshService service = ServiceLocator.findService(SceneRefreshService.class.getName());
        if (service != null) {
            service.refresh();
        }
    }

    public void notifyCreateResult(Context context, boolean success) {
        if (success) {
            refresh();
        }
    }

    /** action: SceneOperation's; type: "manual" or "automation". */
    public void notifyOperationResult(Context context, String action, boolean success, String sceneId, String type) {
        L.i("SceneResultNotifier", action + " " + type + " " + sceneId + (success ? " done" : " failed"));
    }

    public void notifyDeleted(Context context, String sceneId) {
        SceneTracker.refreshSceneList();
        refresh();
    }

    /** The scene list shows the saved scene too (the editor has put it into the scene cache); a deleted one goes from it the same way. */
    public void notifyUpdated(Context context, String sceneId) {
        SceneTracker.refreshSceneList();
        refresh();
    }

    public void notifyGroupChanged(Context context) {
        refresh();
    }

    public void notifyAutoCreated(Context context, String sceneId) {
        refresh();
    }
}
