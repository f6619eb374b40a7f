package unnamed;

/** Layouts of the personal centre screens. */
public final class PersonalLayoutRes {
    public static final int activity_personal_icon_choose = R.layout.activity_personal_icon_choose;
    public static final int personal_icon_avatar_item = R.layout.personal_icon_avatar_item;
    public static final int activity_update_manager = R.layout.activity_update_manager;
    public static final int itemt_update_manager = R.layout.itemt_update_manager;

    public static final int personal_fragment_message_container = R.layout.personal_fragment_message_container;

    public static final int personal_fragment_choose_time_zone = R.layout.personal_fragment_choose_time_zone;

    public static final int personal_fragment_about = R.layout.personal_fragment_about;
    public static final int personal_activity_personal_info = R.layout.personal_activity_personal_info;

    public static final int activity_privacy_manager = R.layout.activity_privacy_manager;
    public static final int personal_item_pricacy = R.layout.personal_item_pricacy;
    public static final int personal_item_energy_data_sharing = R.layout.personal_item_energy_data_sharing;
    public static final int personal_title_energy_data_sharing = R.layout.personal_title_energy_data_sharing;

    public static final int fragment_account_vertify = R.layout.fragment_account_vertify;
    public static final int baselist_delegate_empty_text = R.layout.baselist_delegate_empty_text;
    public static final int personal_activity_account = R.layout.personal_activity_account;

    private PersonalLayoutRes() {
    }
}
