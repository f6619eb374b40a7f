package unnamed;

/** Event bus message: the scenes are to be reloaded from the cloud. */
public class SceneReloadEvent {
}
