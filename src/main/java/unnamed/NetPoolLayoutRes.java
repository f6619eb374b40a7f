package unnamed;

/** Layouts of the network-pool screens. */
public final class NetPoolLayoutRes {
    public static final int net_pool_dialog_instruction = R.layout.net_pool_dialog_instruction;

    private NetPoolLayoutRes() {
    }
}
