package unnamed;

/** The family module's string ids. */
public class FamilyStrings {
    public static final int family_custom_member_account_empty = R.string.family_custom_member_account_empty;
    public static final int family_role_setting = R.string.family_role_setting;
    public static final int cancel = R.string.cancel;
    public static final int save = R.string.save;
}
