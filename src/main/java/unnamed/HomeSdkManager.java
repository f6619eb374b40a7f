package unnamed;

/**
 * Owner of the home SDK's cloud requests.
 */
public class HomeSdkManager {
}
