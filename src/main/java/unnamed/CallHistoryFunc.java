package unnamed;

/** The row that opens a doorbell's call history. */
public class CallHistoryFunc extends SettingPageFunc {
    public CallHistoryFunc(int order) {
        super(order, null, "cameraSetting_callHistoryCfgItem", StringRes10.ipc_settings_call_history, null);
    }
}
