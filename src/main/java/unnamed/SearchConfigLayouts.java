package unnamed;

/** Table of the layout of the auto-scan page; values come from R. */
public final class SearchConfigLayouts {
    public static final int activity_search_config = R.layout.activity_search_config;

    private SearchConfigLayouts() {
    }
}
