package unnamed;

/** Text checks of the scene pages. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** Whether the text is a whole number that fits an int ("-12", "300"). */
    public static boolean isIntegerString(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
