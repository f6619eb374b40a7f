/*
 * Collects clip items in insertion order and applies them to a path in reverse, so the most
 * recently added item is applied first.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ClipStack {
    public List<ClipItem> items;

    public ClipStack() {
        items = new ArrayList<>();
    }

    public void addItem(ClipItem clipItem) {
        items.add(clipItem);
    }

    public void applyClips(Path path) {
        for (int i=items.size()-1; i>=0;i--) {
            ClipUtil.clip(path, items.get(i));
        }
    }
}
