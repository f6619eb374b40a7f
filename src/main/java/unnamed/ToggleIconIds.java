package unnamed;

public final class ToggleIconIds {
    /**
     * The Keep alive item toggle activated ic.
     */
    public static final int keep_alive_item_toggle_activated_ic;

    static {
        // Resource id set in a static block; it must match the packaged resources.
        keep_alive_item_toggle_activated_ic = 2131689474;
    }
}
