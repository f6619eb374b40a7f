package unnamed;

/** Posted when a device leaves the home list (removed from its settings page). */
public class RefreshEvent3 {
}
