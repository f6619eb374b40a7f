package unnamed;

/** The family module's string ids. */
public class FamilyStrings {
    public static final int family_custom_member_account_empty = R.string.family_custom_member_account_empty;
}
