package unnamed;

/** Where a device's firmware stands; the type is the upgrade status number the cloud uses. */
public enum UpgradeState {
    NO_NEW_VERSION(0),
    READY(1),
    UPDATING(2),
    WAIT_FOR_WAKING(5);

    private final int type;

    UpgradeState(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
