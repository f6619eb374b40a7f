package unnamed;

import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.main.interactor.SmartCreatInteractor;

/**
 * The scene list's creation interactor, bound to its screen and handler: whether the home may take
 * another tap-to-run scene (primary) or automation (secondary). True means the limit is reached.
 */
public class SceneConfigChecker implements SmartCreatInteractor {
    /** Scenes of one kind a home holds at most. */
    static final int MAX_SCENES = 100;

    final InteractorContext context;

    public SceneConfigChecker(InteractorContext context) {
        this.context = context;
    }

    public boolean checkPrimary() {
        return SceneCacheManager.getInstance().getManualScenes().size() >= MAX_SCENES;
    }

    public boolean checkSecondary() {
        return SceneCacheManager.getInstance().getSmartScenes().size() >= MAX_SCENES;
    }
}
