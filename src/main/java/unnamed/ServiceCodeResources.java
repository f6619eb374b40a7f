package unnamed;

/** Settings of the service-code binding. */
public final class ServiceCodeResources {
    public static final int isCloseSkipServiceCodeDefaultBind = R.bool.isCloseSkipServiceCodeDefaultBind;

    private ServiceCodeResources() {
    }
}
