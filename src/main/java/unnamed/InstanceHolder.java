package unnamed;

/**
 * Holds one HelperService, created when the class loads and shared by all callers.
 */
public final class InstanceHolder {
    public static final HelperService instance = new HelperService();

    public static HelperService getInstance() {
        return instance;
    }
}
