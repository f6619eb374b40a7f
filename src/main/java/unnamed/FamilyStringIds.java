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
}
