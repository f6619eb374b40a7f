package unnamed;

/**
 * The service registry, as the family and shortcut modules reach it.
 */
public class FamilyServiceLocator {

    public static MicroServiceManager getInstance() {
        return MicroServiceManager.getInstance();
    }
}
