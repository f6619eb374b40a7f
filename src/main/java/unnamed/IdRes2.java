package unnamed;

/** View ids of the location map screen. */
public final class IdRes2 {
    public static final int rl_content = R.id.rl_content;
    public static final int rl_map = R.id.rl_map;

    private IdRes2() {
    }
}
