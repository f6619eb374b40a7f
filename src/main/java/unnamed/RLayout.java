package unnamed;

/** Layouts of the network diagnosis pages; values come from R. */
public final class RLayout {
    private RLayout() {
    }

    public static final int wiser_net_base_diagnosis_layout = R.layout.wiser_net_base_diagnosis_layout;
}
