package unnamed;

/** Strings of scene execution; each field takes its value from R. */
public final class SceneResources {
    public static final int ty_smart_scene_all_device_offline = R.string.ty_smart_scene_all_device_offline;

    private SceneResources() {
    }
}
