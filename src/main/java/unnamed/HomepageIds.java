package unnamed;

/** View ids of the alarm list rows. */
public final class HomepageIds {
    public static final int homepage_item_alarm_type_tv = R.id.homepage_item_alarm_type_tv;
    public static final int homepage_item_alarm_time_tv = R.id.homepage_item_alarm_time_tv;
    public static final int homepage_item_alarm_title_rl = R.id.homepage_item_alarm_title_rl;
    public static final int homepage_item_alarm_title_tv = R.id.homepage_item_alarm_title_tv;
}
