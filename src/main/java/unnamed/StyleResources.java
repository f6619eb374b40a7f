package unnamed;

/** Dialog styles of the UI kit's family dialogs, from the generated R. */
public final class StyleResources {
    private StyleResources() {
    }

    public static final int fullScreenFamilyDialog = R.style.fullScreenFamilyDialog;
}
