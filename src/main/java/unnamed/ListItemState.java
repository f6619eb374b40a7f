/*
 * Mutable holder for a list item's enabled flag, item count, and start and end indexes. The
 * indexes have setters but no getters, and all numbers start at 0.
 */
package unnamed;

public class ListItemState {
    public int count = 0;
    public boolean enabled;
    public int startIndex = 0;
    public int endIndex = 0;

    public int getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
