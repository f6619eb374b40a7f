package unnamed;

/** Animations of the charger pairing pages; values come from R. */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int emo_rotate_loading = R.anim.emo_rotate_loading;
}
