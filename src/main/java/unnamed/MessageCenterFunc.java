package unnamed;

/** The row that opens help and feedback. */
public class MessageCenterFunc extends SettingPageFunc {
    public MessageCenterFunc(int order) {
        super(order, null, "cameraSetting_feedbackCfgItem", StringRes10.ipc_settings_help_feedback, null);
    }
}
