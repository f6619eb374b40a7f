package unnamed;

/** Animation ids of the scene pages, from the generated R. */
public final class AnimRes2 {
    public static final int layout_animation_fall_down = R.anim.layout_animation_fall_down;
}
