package unnamed;

/** How urgently an event is sent. */
public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
