package unnamed;

/** Event: The scene list was changed elsewhere. */
public class SceneRefreshEvent2 {
}
