package unnamed;

/** Tool-bar menus of the camera settings pages, taken from the generated R. */
public final class CameraMenuRes {
    public static final int camera_localvideo_menu_toolbar = R.menu.camera_localvideo_menu_toolbar;
}
