package unnamed;

/** Animations of the camera screens, taken from the generated R. */
public final class CameraAnimRes {
    public static final int camera_full_down_anim = R.anim.camera_full_down_anim;
    public static final int camera_full_up_anim = R.anim.camera_full_up_anim;
}
