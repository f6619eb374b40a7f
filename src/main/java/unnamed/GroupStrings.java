package unnamed;

/** String ids of the group rename dialog. */
public final class GroupStrings {
    public static final int group_rename_dialog_title = R.string.group_rename_dialog_title;
    public static final int group_add_default_name = R.string.group_add_default_name;
}
