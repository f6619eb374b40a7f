/*
 * Minimal displayable item holding an id and a title. getId returns the id; updateValues changes
 * nothing and always returns false.
 */
package unnamed;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

public class SimpleDisplayItem implements IDisplayableItem {

    public String itemId;
    public String title;

    public SimpleDisplayItem(String itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    @Override
    public String getId() {
        return itemId;
    }

    @Override
    public boolean updateValues(Object... params) {
        return false;
    }

    public String getTitle() {
        return title;
    }

}
