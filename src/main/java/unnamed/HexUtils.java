package unnamed;

/** Hex text checks. */
public final class HexUtils {
    private HexUtils() {
    }

    /** True when the text is not empty and holds hex digits only. */
    public static boolean isHexString(String text) {
        return text != null && text.matches("[0-9a-fA-F]+");
    }
}
