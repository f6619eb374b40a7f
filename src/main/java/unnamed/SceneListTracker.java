package unnamed;

/** When the scene list last loaded and last changed (ms; 0 before the first time). */
public final class SceneListTracker {
    static long loadedAt;
    static long modifiedAt;

    private SceneListTracker() {
    }

    public static void markLoaded() {
        loadedAt = System.currentTimeMillis();
    }

    public static void markModified() {
        modifiedAt = System.currentTimeMillis();
    }
}
