package unnamed;

/** The client (app and device) an EventRecord's events were logged on. */
public abstract class ClientInfo {
}
