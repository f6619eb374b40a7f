package unnamed;

/** String ids of the permission prompts. */
public final class PermissionStrings {
    private PermissionStrings() {
    }

    public static final int ty_set_write_external_permission = R.string.ty_set_write_external_permission;
}
