package unnamed;

/** The home that the scene pages work on: the family service's current home. */
public final class SceneHomeUtils {
    private SceneHomeUtils() {
    }

    public static long getCurrentHomeId() {
        return SceneTaskUtils.getHomeId();
    }

    /** Whether a Zigbee sub-device's task can run on its gateway: a data point or a toggle. */
    public static boolean supportsLocalExecution(com.tuya.smart.home.sdk.bean.scene.SceneTask task) {
        return "dpIssue".equals(task.getActionExecutor()) || "toggle".equals(task.getActionExecutor());
    }

    /** The current home's id as the cloud requests name it (gid). */
    public static long getCurrentGid() {
        return getCurrentHomeId();
    }
}
