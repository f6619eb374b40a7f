package unnamed;

import java.util.List;

/** The dps of one card to show together in the quick control dialog, one DpEvent a page. */
public class DialogSchema {
    private final List<DpEvent> items;

    public DialogSchema(List<DpEvent> items) {
        this.items = items;
    }

    public List<DpEvent> getItems() { return items; }

    public List<DpEvent> getData() { return items; }
}
