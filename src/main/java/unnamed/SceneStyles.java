package unnamed;

/** Dialog themes and window animations of the scene dialogs, from the generated R. */
public final class SceneStyles {
    private SceneStyles() {
    }

    public static final int FamilyDialog = R.style.FamilyDialog;
    public static final int dialogBottomAnimation = R.style.TYCommonDialogBottomAnimation;
    public static final int dialogCenterAnimation = android.R.style.Animation_Dialog;
}
