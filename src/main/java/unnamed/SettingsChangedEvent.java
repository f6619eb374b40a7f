package unnamed;

/**
 * Event bus payload sent after the app settings changed, so the device list redraws.
 */
public class SettingsChangedEvent {
}
