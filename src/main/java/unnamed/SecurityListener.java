package unnamed;

/** The security entrance's follower of the home tab, page visibility and the home fragment's life. */
public abstract class SecurityListener extends GuideController {
}
