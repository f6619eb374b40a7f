package unnamed;

/** Base of the panel list items. */
public class BaseItem {
}
