package unnamed;

/**
 * Actions and extras of the launcher device widget: the provider's jobs for ShortcurJobIntentService,
 * the work types of ShortcutControlExecutor and the states it broadcasts back to the provider.
 */
public final class ShortcutActions {
    // Jobs of ShortcurJobIntentService
    public static final String ACTION_ADD_WIDGETS = "com.tuya.smart.luncherwidget.action.ADD_WIDGETS";
    public static final String ACTION_REMOVE_WIDGETS = "com.tuya.smart.luncherwidget.action.REMOVE_WIDGETS";
    public static final String ACTION_CLEAR_WIDGETS = "com.tuya.smart.luncherwidget.action.CLEAR_WIDGETS";
    public static final String ACTION_REFRESH_ALL = "com.tuya.smart.luncherwidget.action.REFRESH_ALL";
    public static final String ACTION_COMMAND = "com.tuya.smart.luncherwidget.action.COMMAND";
    public static final String ACTION_LOGIN_STATE = "com.tuya.smart.luncherwidget.action.LOGIN_STATE";
    public static final String EXTRA_WIDGET_IDS = "widget_ids";
    public static final String EXTRA_SOURCE_INTENT = "source_intent";
    public static final String EXTRA_LOGIN_STATE_CHANGED = "login_state_changed";

    // Work of ShortcutControlExecutor: the type, and the command a type carries
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SERVICE_ACTION = EXTRA_TYPE;
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_ACTION_COMMAND = EXTRA_COMMAND;
    /** The model's listeners follow the log-in state. */
    public static final String TYPE_CLEAR = "clear";
    /** A widget command (ShortcutCommandBean as JSON) is run. */
    public static final String TYPE_COMMAND = "command";
    /** The current home's devices and groups are loaded. */
    public static final String TYPE_LOAD = "load";
    public static final String TYPE_OPEN_APP = "open_app";
    public static final String SERVICE_ACTION_RESET = TYPE_CLEAR;
    public static final String SERVICE_ACTION_UPDATE = TYPE_CLEAR;
    public static final String SERVICE_ACTION_REFRESH = TYPE_LOAD;
    public static final String SERVICE_ACTION_LOGIN = TYPE_COMMAND;

    // States that ShortcutControlExecutor broadcasts, handed to the job as its command types
    public static final String ACTION_WIDGET_UPDATE = "com.tuya.smart.luncherwidget.action.WIDGET_UPDATE";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_COMMAND_TYPE = EXTRA_STATE;
    public static final String COMMAND_OFFLINE = "offline";
    public static final String COMMAND_NO_NETWORK = "no_network";
    public static final String COMMAND_IGNORED = "ignored";
    public static final String COMMAND_LOADING = "loading";
    public static final String COMMAND_ERROR = "error";
    public static final String COMMAND_RELOAD = "reload";
    public static final String STATE_LOADED = "loaded";
    public static final String STATE_EMPTY = COMMAND_LOADING;
    public static final String STATE_NO_HOME = COMMAND_ERROR;

    // Taps on the widget, sent to ShortcutControlWidgetProvider
    public static final String ACTION_ITEM_CLICK = "com.tuya.smart.luncherwidget.action.ITEM_CLICK";
    public static final String ACTION_OPEN_APP = "com.tuya.smart.luncherwidget.action.OPEN_APP";

    private ShortcutActions() {
    }
}
