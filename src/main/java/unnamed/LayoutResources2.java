package unnamed;

/** Layouts of the push and do-not-disturb settings pages, from the generated R. */
public final class LayoutResources2 {
    public static final int personal_fragment_nodisturb_switch = R.layout.personal_fragment_nodisturb_switch;
    public static final int personal_fragment_nodisturb = R.layout.personal_fragment_nodisturb;
    public static final int personal_item_nodisturb_device = R.layout.personal_item_nodisturb_device;

    private LayoutResources2() {
    }
}
