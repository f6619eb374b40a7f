package unnamed;

/** The scene state last handed on by the scene list (null after a fresh load). */
public final class SceneStateHolder {
    static Object state;

    private SceneStateHolder() {
    }

    public static void update(Object newState) {
        state = newState;
    }
}
