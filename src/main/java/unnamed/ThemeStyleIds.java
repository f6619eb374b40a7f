package unnamed;

/** Style ids of the common dialog. */
public final class ThemeStyleIds {
    public static final int TYCommonFullscreenStyle = R.style.TYCommonFullscreenStyle;
    public static final int TYCommonDialogBottomAnimation = R.style.TYCommonDialogBottomAnimation;

    private ThemeStyleIds() {
    }
}
