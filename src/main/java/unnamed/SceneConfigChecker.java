package unnamed;

import com.tuya.smart.scene.main.interactor.SmartCreatInteractor;

/** The scene list's creation interactor, bound to its screen and handler. */
public class SceneConfigChecker implements SmartCreatInteractor {
    final InteractorContext context;

    public SceneConfigChecker(InteractorContext context) {
        this.context = context;
    }
}
