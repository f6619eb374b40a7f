package unnamed;

/**
 * Event bus payload asking the home screen to offer the rate-us prompt.
 */
public class RateUsModel {
}
