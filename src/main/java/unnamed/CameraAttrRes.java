package unnamed;

/** Theme attributes of the camera screens, taken from the generated R. */
public final class CameraAttrRes {
    public static final int camera_record_video = R.attr.camera_record_video;
    public static final int camera_record_video_new = R.attr.camera_record_video_new;
}
