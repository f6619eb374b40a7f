package unnamed;

/** Styles of the network diagnosis toolbar; values come from R. */
public final class RStyle {
    private RStyle() {
    }

    public static final int NetDiagnosisTheme = R.style.NetDiagnosisTheme;
    public static final int NetDiagnosisTheme_Popup = R.style.NetDiagnosisTheme_Popup;
    public static final int NetDiagnosisTheme_Title = R.style.NetDiagnosisTheme_Title;
}
