package unnamed;

/** View ids of the mini-app screens, from the generated R. */
public final class IdResources {
    public static final int gzl_video_container = R.id.gzl_video_container;

    private IdResources() {
    }
}
