package unnamed;

/** Texts of the album content screen; values come from R. */
public final class StringRes6 {
    private StringRes6() {
    }

    public static final int success = R.string.success;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int ty_delete = R.string.ty_delete;
    public static final int ipc_album_delete_hint = R.string.ipc_album_delete_hint;
}
