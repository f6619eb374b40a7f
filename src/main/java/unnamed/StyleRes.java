package unnamed;

/** Dialog styles of the scene pages, from the generated R. */
public final class StyleRes {
    public static final int FamilyDialog = R.style.FamilyDialog;
    public static final int DialogActivity = R.style.DialogActivity;
}
