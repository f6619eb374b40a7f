package unnamed;

/** Event bus message: an automation is to be enabled or disabled. */
public class SceneEnableEvent {
    private final String sceneId;
    private final boolean state;

    public SceneEnableEvent(String sceneId, boolean state) {
        this.sceneId = sceneId;
        this.state = state;
    }

    public String getSceneId() {
        return sceneId;
    }

    public boolean getState() {
        return state;
    }
}
