package unnamed;

/**
 * An automation that was created (type 0), deleted (1) or edited (2), as posted on the SDK event
 * bus to SceneAutoEvent subscribers.
 */
public class SceneAutoEventData {
    private final String sceneId;
    private final int type;

    public SceneAutoEventData(String sceneId, int type) {
        this.sceneId = sceneId;
        this.type = type;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getType() {
        return type;
    }
}
