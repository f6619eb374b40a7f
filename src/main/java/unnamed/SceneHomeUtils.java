package unnamed;

/** The home that the scene pages work on: the family service's current home. */
public final class SceneHomeUtils {
    private SceneHomeUtils() {
    }

    public static long getCurrentHomeId() {
        return SceneTaskUtils.getHomeId();
    }

    /** The current home's id as the cloud requests name it (gid). */
    public static long getCurrentGid() {
        return getCurrentHomeId();
    }
}
