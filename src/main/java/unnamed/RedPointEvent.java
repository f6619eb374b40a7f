package unnamed;

/** Event-bus notice that the "Me" tab's red dot is to be shown or hidden. */
public class RedPointEvent {
    public final boolean visible;

    public RedPointEvent(boolean visible) {
        this.visible = visible;
    }
}
