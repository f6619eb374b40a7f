package unnamed;

/** Colours of PermissionDialogs. */
public final class ColorRes9 {
    public static final int transparent = R.color.transparent;
}
