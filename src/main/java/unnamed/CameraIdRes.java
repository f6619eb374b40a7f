package unnamed;

/** View ids of the camera pages. */
public final class CameraIdRes {
    public static final int image_quality_notice = R.id.image_quality_notice;

    private CameraIdRes() {
    }
}
