package unnamed;

/** View ids of the settings screen. */
public final class SettingViewIds {
    private SettingViewIds() {
    }

    public static final int fragmentContainerView = R.id.fragmentContainerView;
}
