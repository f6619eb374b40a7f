package unnamed;

/** Dimensions of the security hub, from the generated R. */
public final class ArmedDimenResources {
    public static final int uispecs_refresh_pull_offset = R.dimen.uispecs_refresh_pull_offset;

    private ArmedDimenResources() {
    }
}
