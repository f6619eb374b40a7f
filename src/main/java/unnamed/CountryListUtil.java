package unnamed;

/** What the app's build region allows. */
public final class CountryListUtil {
    private CountryListUtil() {
    }

    /**
     * Whether scenes with region-bound conditions (geofence, entity type 10) may be run and edited:
     * the build's is_geofence_support flag, the same flag the scene editor checks before it offers
     * the geofence condition.
     */
    public static boolean isConditionSupported() {
        return ServiceLocator.getApplication().getResources().getBoolean(ResourceFlagIds.is_geofence_support);
    }
}
