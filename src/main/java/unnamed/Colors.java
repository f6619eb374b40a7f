package unnamed;

/** Colour ids the device-info screens use. */
public final class Colors {
    public static final int themed_list_divider_color = R.color.themed_list_divider_color;
}
