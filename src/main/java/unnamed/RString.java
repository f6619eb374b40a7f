package unnamed;

/** Strings of the network diagnosis pages; values come from R. */
public final class RString {
    private RString() {
    }

    public static final int network_diagnosis = R.string.network_diagnosis;
    public static final int network_diagnosis_going = R.string.network_diagnosis_going;
    public static final int network_diagnosis_log_domain = R.string.network_diagnosis_log_domain;
}
