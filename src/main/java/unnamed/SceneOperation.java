package unnamed;

/** What the editor did to a scene, as reported to the scene pages. */
public enum SceneOperation {
    ADD("add"), UPDATE("update"), DELETE("delete");

    private final String action;

    SceneOperation(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
