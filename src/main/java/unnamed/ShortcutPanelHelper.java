package unnamed;

/** The helper a ShortcutPanel creates for itself, bound to that panel. */
public class ShortcutPanelHelper {

    public final ShortcutPanel panel;

    public ShortcutPanelHelper(ShortcutPanel panel) {
        this.panel = panel;
    }
}
