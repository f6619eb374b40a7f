package unnamed;

/** View ids of the network-pool screens. */
public final class IdRes7 {
    public static final int tv_finish = R.id.tv_finish;

    private IdRes7() {
    }
}
