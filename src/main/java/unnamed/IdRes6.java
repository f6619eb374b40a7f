package unnamed;

/** View ids of PermissionDialogs. */
public final class IdRes6 {
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_privacy_content = R.id.tv_privacy_content;
    public static final int tv_privacy_link = R.id.tv_privacy_link;
    public static final int tv_service_link = R.id.tv_service_link;
}
