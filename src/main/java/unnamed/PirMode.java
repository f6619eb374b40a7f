package unnamed;

/** The modes of a camera's PIR sensor and their data point values. */
public enum PirMode {
    CLOSE("0"), LOW("1"), MID("2"), HIGH("3"), OPEN("true");

    private final String dpValue;

    PirMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
