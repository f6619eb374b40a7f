package unnamed;

/** String ids shared by several modules. */
public final class CommonStrings {
    public static final int push_channel_common = R.string.push_channel_common;

    private CommonStrings() {
    }
}
