package unnamed;

/** The chime kinds a doorbell camera rings (data point chime_settings) and their data point values. */
public enum ChimeType {
    MECHIANEL("0"), DIGITAL("1"), WITHOUT("2");

    private final String dpValue;

    ChimeType(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
