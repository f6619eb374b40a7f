package unnamed;

/** Event-bus notice that the "Me" tab's red dot is to be shown or hidden. */
public class RedPointEvent {
    public final boolean show;

    public RedPointEvent(boolean show) {
        this.show = show;
    }
}
