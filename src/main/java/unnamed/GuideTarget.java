package unnamed;

/** What a home page guide mask points at; masks show in this order. */
public enum GuideTarget {
    ADD_DEVICE_OR_SCENE, IPC, SECURITY, ENERGY;

    public int order() {
        return ordinal();
    }
}
