package unnamed;

/** Row layouts of the alarm list on the alarm-in-progress screen. */
public final class ProtectionStrings {
    public static final int protection_security_item_alarm_title_message = R.layout.protection_security_item_alarm_title_message;
    public static final int protection_security_item_alarm_message = R.layout.protection_security_item_alarm_message;
}
