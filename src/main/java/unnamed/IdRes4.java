package unnamed;

/** View ids of the permission explanation dialog; values come from R. */
public final class IdRes4 {
    private IdRes4() {
    }

    public static final int tv_continue = R.id.tv_continue;
    public static final int tv_permission = R.id.tv_permission;
    public static final int tv_permission_desc = R.id.tv_permission_desc;
}
