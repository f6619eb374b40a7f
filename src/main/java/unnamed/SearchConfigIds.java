package unnamed;

/** Table of the views of the auto-scan page; values come from R. */
public final class SearchConfigIds {
    public static final int search_config_container = R.id.search_config_container;

    private SearchConfigIds() {
    }
}
