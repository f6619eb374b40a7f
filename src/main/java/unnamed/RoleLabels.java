package unnamed;

import android.content.Context;

/** The names of a member's roles, as the role dialog offers them. */
public final class RoleLabels {
    private RoleLabels() {
    }

    /** 2 owner, 1 administrator, 0 ordinary member, -1 custom rights; any other role has no name. */
    public static String getRoleName(int role) {
        Context context = ServiceLocator.getApplication();
        switch (role) {
            case 2:
                return context.getString(FamilyStringIds.ty_owner);
            case 1:
                return context.getString(FamilyStringIds.ty_manager);
            case 0:
                return context.getString(FamilyStringIds.family_ordinary_member);
            case -1:
                return context.getString(FamilyStringIds.family_member_jurisdiction_custom);
            default:
                return "";
        }
    }
}
