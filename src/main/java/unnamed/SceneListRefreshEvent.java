package unnamed;

/** Event bus message: the scene list is to be loaded again from the cache. */
public class SceneListRefreshEvent {
}
