package unnamed;

/** How long a composed request waits for its parts before it gives up. */
public class DefaultRetryPolicy {
    public long getTimeoutMillis() {
        return 10000L;
    }
}
