package unnamed;

/** Animation ids the network check rows take by name, from the generated R. */
public final class DrawableResources {
    public static final int panel_rotate_wifi = R.anim.panel_rotate_wifi;
}
