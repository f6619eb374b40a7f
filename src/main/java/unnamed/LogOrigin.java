package unnamed;

/** Where an EventRecord's events were logged from. */
public enum LogOrigin {
}
