package unnamed;

/**
 * Event bus payload sent after a PowerTag was configured, so lists reload.
 */
public class PteConfiguredRefreshModel {
}
