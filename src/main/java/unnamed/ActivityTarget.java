package unnamed;

/** The pages an ad push can be meant for, by the tag that the push names. */
public enum ActivityTarget {
    DEV_LIST("devList");

    public final String target;

    ActivityTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
