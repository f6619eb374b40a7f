package unnamed;

/** String resource ids, taken from the generated R. */
public final class StringRes2 {
    public static final int wiser_service_energy_insights_status_subscribed = R.string.wiser_service_energy_insights_status_subscribed;
    public static final int wiser_service_energy_insights_status_unsubscribed = R.string.wiser_service_energy_insights_status_unsubscribed;
    public static final int personal_more_services = R.string.personal_more_services;
    public static final int wiser_more_service_yandex_title = R.string.wiser_more_service_yandex_title;
    public static final int wiser_more_service_yandex_url = R.string.wiser_more_service_yandex_url;
    public static final int wiser_more_service_Xiaoai_title = R.string.wiser_more_service_Xiaoai_title;
    public static final int wiser_more_service_Xiaoai_url = R.string.wiser_more_service_Xiaoai_url;
    public static final int wiser_service_energy_insights_title = R.string.wiser_service_energy_insights_title;
    public static final int wiser_service_energy_insights_status_title = R.string.wiser_service_energy_insights_status_title;
    public static final int wiser_energy_stop_service_dialog_button_title = R.string.wiser_energy_stop_service_dialog_button_title;
    public static final int wiser_energy_stop_service_title = R.string.wiser_energy_stop_service_title;
    public static final int wiser_stop_service_error_title = R.string.wiser_stop_service_error_title;
    public static final int wiser_stop_service_error_content = R.string.wiser_stop_service_error_content;
    public static final int wiser_stop_service_timeout_title = R.string.wiser_stop_service_timeout_title;
    public static final int wiser_stop_service_timeout_content = R.string.wiser_stop_service_timeout_content;

    private StringRes2() {
    }
}
