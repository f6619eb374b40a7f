package unnamed;

/**
 * Event bus payload asking the home screen to reload its background.
 */
public class BackgroundRefreshModel {
}
