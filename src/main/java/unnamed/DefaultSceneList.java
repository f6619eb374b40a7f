package unnamed;

import java.util.Collections;
import java.util.List;

/** The covers built into the app for scenes when the cloud offers none: none are bundled. */
public final class DefaultSceneList {
    public static final List<String> COVERS = Collections.emptyList();

    private DefaultSceneList() {
    }
}
