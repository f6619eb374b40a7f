package unnamed;

/** Posted on the event bus by EnergyDashboardApp on the app-wide clear event: energy screens reload. */
public class GlobalClearEvent {
}
