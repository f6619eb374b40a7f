package unnamed;

/** Posted when the energy dashboard is shown again, so that energy figures are refreshed. */
public class EnergyRefreshEvent {
}
