package unnamed;

/** Layouts of the push and do-not-disturb settings pages, from the generated R. */
public final class LayoutResources2 {
    public static final int personal_fragment_nodisturb_switch = R.layout.personal_fragment_nodisturb_switch;
    public static final int personal_fragment_nodisturb = R.layout.personal_fragment_nodisturb;

    private LayoutResources2() {
    }
}
