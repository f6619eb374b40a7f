package unnamed;

/** Layouts of the pairing result pages; values come from R. */
public final class ResLayout {
    private ResLayout() {
    }

    public static final int activity_new_activator_failure = R.layout.activity_new_activator_failure;
    public static final int activity_ihc_success = R.layout.activity_ihc_success;
    public static final int activity_import_device_failed = R.layout.activity_import_device_failed;
    public static final int activity_import_device_progress = R.layout.activity_import_device_progress;
    public static final int activity_import_device_select = R.layout.activity_import_device_select;
    public static final int activity_import_device_success = R.layout.activity_import_device_success;
    public static final int config_activity_bind_success = R.layout.config_activity_bind_success;
    public static final int config_item_bind_success_title = R.layout.config_item_bind_success_title;
    public static final int config_item_config_add_success = R.layout.config_item_config_add_success;
    public static final int config_item_text_view = R.layout.config_item_text_view;
    public static final int item_wiser_powertag_configuration = R.layout.item_wiser_powertag_configuration;
    public static final int uispces_dialog_loading_full_page = R.layout.uispces_dialog_loading_full_page;
    public static final int wiser_homepage_device_management_item_dev_few_na = R.layout.wiser_homepage_device_management_item_dev_few_na;
}
