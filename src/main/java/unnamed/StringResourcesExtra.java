package unnamed;

/** String resource ids of the firmware auto-upgrade switch. */
public final class StringResourcesExtra {
    public static final int ty_firmware_auto_upgrade_switch_desc_when_possible = R.string.ty_firmware_auto_upgrade_switch_desc_when_possible;

    private StringResourcesExtra() {
    }
}
