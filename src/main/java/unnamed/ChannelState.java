package unnamed;

/** Event: An action of the scene being edited changed. */
public class ChannelState {
}
