package unnamed;

/** Layouts of the network diagnosis pages; values come from R. */
public final class RLayout {
    private RLayout() {
    }

    public static final int wiser_net_base_diagnosis_layout = R.layout.wiser_net_base_diagnosis_layout;
    public static final int ner_base_diagnosis_layout = R.layout.ner_base_diagnosis_layout;
    public static final int net_diagnosis_layout_net_diagnosis = R.layout.net_diagnosis_layout_net_diagnosis;
    public static final int net_diagnosis_layout_net_disconnect = R.layout.net_diagnosis_layout_net_disconnect;
    public static final int net_diagnosis_layout_net_diagnosis_going = R.layout.net_diagnosis_layout_net_diagnosis_going;
    public static final int net_diagnosis_layout_net_diagnosis_result = R.layout.net_diagnosis_layout_net_diagnosis_result;
}
