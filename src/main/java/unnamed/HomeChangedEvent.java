package unnamed;

/** Posted on the SDK event bus when the members of a home have changed. */
public class HomeChangedEvent {
    private final long homeId;

    public HomeChangedEvent(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
