package unnamed;

/** Event bus message: the network came back (active) or was lost. */
public class UiStateEvent {
    private final boolean active;

    public UiStateEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
