package unnamed;

/** Styles of the common UI kit used by the pairing dialogs; values come from R. */
public final class CommonStyles {
    private CommonStyles() {
    }

    public static final int TYCommonActionSheetAnimation = R.style.TYCommonActionSheetAnimation;
}
