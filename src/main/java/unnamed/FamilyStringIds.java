package unnamed;

/** Table of the string ids used by the home and family screens; values come from R. */
public final class FamilyStringIds {
    private FamilyStringIds() {
    }

    public static final int cancel = R.string.cancel;
    public static final int sewiser_redeem_code = R.string.sewiser_redeem_code;
    public static final int sewiser_redeem_code_close_dialog_content = R.string.sewiser_redeem_code_close_dialog_content;
    public static final int sewiser_redeem_code_dialog_title = R.string.sewiser_redeem_code_dialog_title;
    public static final int sewiser_share_invite_code_title = R.string.sewiser_share_invite_code_title;
    public static final int ty_alert_confirm = R.string.ty_alert_confirm;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int _room = R.string._room;
    public static final int auto_test_familyset_location = R.string.auto_test_familyset_location;
    public static final int auto_test_familyset_memberadd = R.string.auto_test_familyset_memberadd;
    public static final int auto_test_familyset_memberlist = R.string.auto_test_familyset_memberlist;
    public static final int auto_test_familyset_name = R.string.auto_test_familyset_name;
    public static final int auto_test_familyset_remove = R.string.auto_test_familyset_remove;
    public static final int auto_test_familyset_room = R.string.auto_test_familyset_room;
    public static final int confirm_leave = R.string.confirm_leave;
    public static final int family_delete = R.string.family_delete;
    public static final int family_invitation_invalid = R.string.family_invitation_invalid;
    public static final int family_location = R.string.family_location;
    public static final int family_name = R.string.family_name;
    public static final int family_name_not_empty = R.string.family_name_not_empty;
    public static final int family_not_login = R.string.family_not_login;
    public static final int family_remove = R.string.family_remove;
    public static final int family_setting = R.string.family_setting;
    public static final int got_it = R.string.got_it;
    public static final int home_wait_join = R.string.home_wait_join;
    public static final int input_family_name = R.string.input_family_name;
    public static final int leave_for_owner = R.string.leave_for_owner;
    public static final int leave_not_operate = R.string.leave_not_operate;
    public static final int room_manage = R.string.room_manage;
    public static final int sewiser_family_transfer_family_owner_to = R.string.sewiser_family_transfer_family_owner_to;
    public static final int sewiser_family_transfer_family_owner_to_confirm_tips = R.string.sewiser_family_transfer_family_owner_to_confirm_tips;
    public static final int sewiser_invitation_code_status_invalid = R.string.sewiser_invitation_code_status_invalid;
    public static final int sewiser_invitation_code_status_valid = R.string.sewiser_invitation_code_status_valid;
    public static final int sure_delete_home = R.string.sure_delete_home;
    public static final int sure_leave_home = R.string.sure_leave_home;
    public static final int ty_manager = R.string.ty_manager;
    public static final int ty_owner = R.string.ty_owner;
    public static final int wiser_check_env_dialog_confirm = R.string.wiser_check_env_dialog_confirm;
    public static final int wiser_check_env_dialog_content = R.string.wiser_check_env_dialog_content;
    public static final int wiser_check_env_dialog_content_hightlight = R.string.wiser_check_env_dialog_content_hightlight;
    public static final int wiser_check_env_dialog_title = R.string.wiser_check_env_dialog_title;
    public static final int auto_test_family_list = R.string.auto_test_family_list;
    public static final int family_create_suc = R.string.family_create_suc;
    public static final int check_family = R.string.check_family;
    public static final int complete_submit = R.string.complete_submit;
    public static final int family_invitation_join = R.string.family_invitation_join;
    public static final int family_invitation_accept = R.string.family_invitation_accept;
    public static final int family_invitation_later = R.string.family_invitation_later;
    public static final int auto_test_addfamily_setCharacter_setadmin = R.string.auto_test_addfamily_setCharacter_setadmin;
    public static final int auto_test_addfamily_setCharacter_setordinary = R.string.auto_test_addfamily_setCharacter_setordinary;
    public static final int family_member_jurisdiction_manager_sub = R.string.family_member_jurisdiction_manager_sub;
    public static final int family_ordinary_member = R.string.family_ordinary_member;
    public static final int family_member_jurisdiction_normal_sub = R.string.family_member_jurisdiction_normal_sub;
    public static final int family_member_jurisdiction_custom = R.string.family_member_jurisdiction_custom;
    public static final int family_member_jurisdiction_custom_sub = R.string.family_member_jurisdiction_custom_sub;
    public static final int family_device_assigned = R.string.family_device_assigned;
    public static final int family_role_setting = R.string.family_role_setting;
    public static final int add_member = R.string.add_member;
    public static final int sewiser_two_account_not_match = R.string.sewiser_two_account_not_match;
    public static final int auto_test_toolbar_menu = R.string.auto_test_toolbar_menu;
    public static final int contact = R.string.contact;
    public static final int not_share_family_to_user = R.string.not_share_family_to_user;
    public static final int save = R.string.save;
}
