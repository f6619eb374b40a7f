package unnamed;

/** Event bus message: the manual and automation scene lists should be reloaded. */
public class UpdateManualAndSmartModel {
}
