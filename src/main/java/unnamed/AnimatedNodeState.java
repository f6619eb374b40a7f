/*
 * Mutable holder pairing a timestamp and a name with a growable, never-reassigned list of child
 * nodes.
 */
package unnamed;

import java.util.ArrayList;

public class AnimatedNodeState {
    public long timestamp = 0;
    public String name = "";
    public final ArrayList<com.swmansion.reanimated.nodes.b> childNodes = new ArrayList<>();
}
