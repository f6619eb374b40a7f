package unnamed;

/** Posted on the SDK event bus when the scene editor finishes: the action it took (909 reloads the list);
 * room settings post 10001 after a change, which reloads Room management. */
public class SceneTaskPostEvent {
    private final int code;

    public SceneTaskPostEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
