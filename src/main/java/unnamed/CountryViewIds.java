package unnamed;

/** Ids of the views of a country row; values come from R. */
public final class CountryViewIds {
    private CountryViewIds() {
    }

    public static final int nameView = R.id.nameView;
    public static final int tv_country_code = R.id.tv_country_code;
}
