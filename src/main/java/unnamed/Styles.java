package unnamed;

/** Styles of the arming dialogs. */
public final class Styles {
    public static final int protection_alert_dialog_style = R.style.protection_alert_dialog_style;

    private Styles() {
    }
}
