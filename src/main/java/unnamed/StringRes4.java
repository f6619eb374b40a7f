/*
 * Holds named int constants in one final class; most are initialized where declared, while eight
 * are blank finals assigned in the static block, which changes how the Java compiler treats them.
 */
package unnamed;

/**
 * Has no methods; callers read its static fields directly.
 */
public final class StringRes4 {
    /**
     * Each field initialized with a literal is a compile-time constant, so javac copies its value
     * into every class that reads it; a changed value reaches those classes only after they are
     * recompiled too.
     */
    public static final int abc_action_bar_home_description = 2131951704;
    public static final int abc_action_bar_up_description = 2131951705;
    public static final int abc_action_menu_overflow_description = 2131951706;
    public static final int abc_action_mode_done = 2131951707;
    public static final int abc_activity_chooser_view_see_all = 2131951708;
    public static final int abc_activitychooserview_choose_application = 2131951709;
    public static final int abc_capital_off = 2131951710;
    public static final int abc_capital_on = 2131951711;
    public static final int abc_menu_alt_shortcut_label = 2131951712;
    public static final int abc_menu_ctrl_shortcut_label = 2131951713;
    public static final int abc_menu_delete_shortcut_label = 2131951714;
    public static final int abc_menu_enter_shortcut_label = 2131951715;
    public static final int abc_menu_function_shortcut_label = 2131951716;
    public static final int abc_menu_meta_shortcut_label = 2131951717;
    public static final int abc_menu_shift_shortcut_label = 2131951718;
    public static final int abc_menu_space_shortcut_label = 2131951719;
    public static final int abc_menu_sym_shortcut_label = 2131951720;
    public static final int abc_prepend_shortcut_label = 2131951721;
    public static final int abc_search_hint = 2131951722;
    public static final int abc_searchview_description_clear = 2131951723;
    public static final int abc_searchview_description_query = 2131951724;
    public static final int abc_searchview_description_search = 2131951725;
    public static final int abc_searchview_description_submit = 2131951726;
    public static final int abc_searchview_description_voice = 2131951727;
    public static final int abc_shareactionprovider_share_with = 2131951728;
    public static final int abc_shareactionprovider_share_with_application = 2131951729;
    public static final int abc_toolbar_collapse_description = 2131951730;
    /**
     * Gaps separate the numeric runs, so a value cannot be computed from its neighbours; within
     * the abc_ run they rise by one per field, from 2131951704 to 2131951730.
     */
    public static final int app_name = 2131951960;
    public static final int common_google_play_services_enable_button = 2131952690;
    public static final int common_google_play_services_enable_text = 2131952691;
    public static final int common_google_play_services_enable_title = 2131952692;
    public static final int common_google_play_services_install_button = 2131952693;
    public static final int common_google_play_services_install_text = 2131952694;
    public static final int common_google_play_services_install_title = 2131952695;
    public static final int common_google_play_services_notification_channel_name = 2131952696;
    public static final int common_google_play_services_notification_ticker = 2131952697;
    public static final int common_google_play_services_unknown_issue = 2131952698;
    public static final int common_google_play_services_unsupported_text = 2131952699;
    public static final int common_google_play_services_update_button = 2131952700;
    public static final int common_google_play_services_update_text = 2131952701;
    public static final int common_google_play_services_update_title = 2131952702;
    public static final int common_google_play_services_updating_text = 2131952703;
    public static final int common_google_play_services_wear_update_text = 2131952704;
    public static final int common_open_on_phone = 2131952705;
    public static final int common_signin_button_text = 2131952706;
    public static final int common_signin_button_text_long = 2131952707;
    public static final int huawei_app_id = 2131954365;
    public static final int meizu_app_id = 2131955849;
    public static final int meizu_app_key = 2131955850;
    public static final int mi_app_id = 2131955910;
    public static final int mi_app_key = 2131955911;
    public static final int push_channel_default = 2131956475;
    /**
     * Declaration order does not follow numeric order: xg_access_key comes before the lower oppo_
     * values, so look fields up by name, not by position.
     */
    public static final int xg_access_key = 2131960869;
    public static final int oppo_app_key = 2131956174;
    public static final int oppo_app_secret = 2131956175;
    public static final int search_menu_title = 2131956867;
    public static final int status_bar_notification_info_overflow = 2131957284;
    public static final int vivo_app_key = 2131959941;

    /**
     * These eight get their values in the static initializer, so they are not compile-time
     * constants: callers read them at run time after class initialization, and they cannot serve
     * as switch case labels or annotation arguments.
     */
    public static final int oppo_app_id;
    public static final int vivo_app_id;
    public static final int xg_access_id;
    public static final int push_channel_common;
    public static final int push_channel_doorbell;
    public static final int push_channel_longbell;
    public static final int push_channel_shortbell;
    public static final int push_channel_warnbell;

    static {
        // Each blank final must be assigned exactly once here; the compiler rejects the class if
        // one is missed or assigned twice.
        oppo_app_id = 2131956173;
        // Several sit one below a literal sibling: push_channel_common below push_channel_default,
        // oppo_app_id below oppo_app_key, vivo_app_id below vivo_app_key, and xg_access_id below
        // xg_access_key.
        push_channel_common = 2131956474;
        push_channel_doorbell = 2131956476;
        push_channel_longbell = 2131956478;
        push_channel_shortbell = 2131956479;
        push_channel_warnbell = 2131956480;
        vivo_app_id = 2131959940;
        xg_access_id = 2131960868;
    }
}
