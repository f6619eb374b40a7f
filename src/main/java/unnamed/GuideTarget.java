package unnamed;

/** What a guide mask points at; guides show in ascending order. */
public enum GuideTarget {
    ADD_DEVICE_OR_SCENE(0),
    IPC(1),
    SECURITY(2),
    ENERGY(3);

    private final int order;

    GuideTarget(int order) {
        this.order = order;
    }

    public int order() {
        return order;
    }
}
