package unnamed;

/** Posted when a camera settings page should draw its rows again. */
public class SettingRefreshEvent {
}
