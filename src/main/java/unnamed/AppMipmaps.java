package unnamed;

/** Table of the mipmaps used by the home and family screens; values come from R. */
public final class AppMipmaps {
    private AppMipmaps() {
    }

    public static final int ic_launcher = R.mipmap.ic_launcher;
}
