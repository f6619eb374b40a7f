package unnamed;

/** Whether country pickers show each country's calling code beside its name. */
public final class CountryCodeConfig {
    private CountryCodeConfig() {
    }

    /** Shown: the picked country stands for its calling code (a member's or an account's). */
    public static boolean isCountryCodeVisible() {
        return true;
    }
}
