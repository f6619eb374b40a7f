package unnamed;

/** Layouts of the home list rows, taken from the generated R. */
public final class HomeLayoutIds {
    public static final int homepage_item_empty = R.layout.homepage_item_empty;
}
