package unnamed;

/** Table of the scene base module's string ids; values come from R. */
public final class SceneBaseStrings {
    private SceneBaseStrings() {
    }

    public static final int scene_zigbee_offline = R.string.scene_zigbee_offline;
}
