package unnamed;

/**
 * Event bus payload asking the energy dashboard to reload.
 */
public class EnergyDashboardRefreshModel {
}
